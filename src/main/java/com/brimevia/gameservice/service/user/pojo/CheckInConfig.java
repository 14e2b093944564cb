/*
 * Gson model of an enable flag and an integer reward.
 */
package com.brimevia.gameservice.service.user.pojo;

import com.google.gson.annotations.SerializedName;

public class CheckInConfig {
    @SerializedName("enable")
    public boolean enable;
    @SerializedName("reward")
    public int reward;
}
