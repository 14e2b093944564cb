/*
 * One page of invite history: a list of invited friends and the int "next"; a missing key leaves
 * it at 0.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InviteHistoryResponse {
    @SerializedName("friends")
    public List<InviteHistoryResponseFriend> friends;
    @SerializedName("next")
    public int next;
}
