/*
 * One invited friend in the history: a long timestamp, plus the invitee's country code and device
 * model. The constructor ties the friend to its parent response.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;

public class InviteHistoryResponseFriend {
    @SerializedName("timestamp")
    public long timestamp;
    @SerializedName("invitee_country_code")
    public String countryCode;
    @SerializedName("invitee_device_model")
    public String deviceModel;
    final InviteHistoryResponse response;

    public InviteHistoryResponseFriend(InviteHistoryResponse response) {
        this.response = response;
    }
}
