/*
 * Body that redeems an invite code: the action is fixed to invite, and the code is sent as
 * invite_code.
 */
package com.brimevia.gameservice.service.game.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;

public class InviteRequest extends BaseRequest {
    @SerializedName("invite_code")
    public String inviteCode;

    public InviteRequest(String inviteCode) {
        super("invite");
        this.inviteCode = inviteCode;
    }
}
