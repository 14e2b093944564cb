/*
 * Body for email confirmation: the action is fixed to confirm_email, and email and order_id are
 * left for the caller to set.
 */
package com.brimevia.gameservice.service.game.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;

public class ConfirmEmailAtOrderReq extends BaseRequest {
    @SerializedName("email")
    public String email;
    @SerializedName("order_id")
    public long orderId;

    public ConfirmEmailAtOrderReq() {
        super("confirm_email");
    }
}
