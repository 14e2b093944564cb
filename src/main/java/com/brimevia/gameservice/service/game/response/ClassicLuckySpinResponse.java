/*
 * Result of a classic lucky spin: the user's coins, the updated spin item and the reward. Here
 * reward is a String, not an int as in the other play responses.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.service.game.pojo.LuckySpinGameItem;

public class ClassicLuckySpinResponse {
    @SerializedName("user")
    public ClassicLuckySpinResponseUser user;
    @SerializedName("game_item")
    public LuckySpinGameItem gameItem;
    @SerializedName("reward")
    public String reward;
}
