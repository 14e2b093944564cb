/*
 * Result of an invite: the user's updated state and an integer reward.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;

public class InviteResponse {
    @SerializedName("user")
    public InviteResponseUser user;
    @SerializedName("reward")
    public int reward;
}
