/*
 * Surprise bonus body: the action is fixed to surprise, and the given code is sent as auth_code.
 */
package com.brimevia.gameservice.service.game.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;

public class SurpriseRequest extends BaseRequest {
    @SerializedName("auth_code")
    public String authCode;

    public SurpriseRequest(String authCode) {
        super("surprise");
        this.authCode = authCode;
    }
}
