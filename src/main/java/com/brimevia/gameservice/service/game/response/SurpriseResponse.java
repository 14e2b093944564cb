/*
 * Result of a surprise reward: the user's updated state and an integer reward.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;

public class SurpriseResponse {
    @SerializedName("user")
    public SurpriseResponseUser user;
    @SerializedName("reward")
    public int reward;
}
