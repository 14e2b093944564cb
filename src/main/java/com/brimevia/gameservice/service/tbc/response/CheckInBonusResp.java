/*
 * Gson model of a check-in answer with two integers, the reward and a diamonds count.
 */
package com.brimevia.gameservice.service.tbc.response;

import com.google.gson.annotations.SerializedName;

public class CheckInBonusResp {
    @SerializedName("reward")
    public int reward;
    @SerializedName("diamonds")
    public int diamonds;
}
