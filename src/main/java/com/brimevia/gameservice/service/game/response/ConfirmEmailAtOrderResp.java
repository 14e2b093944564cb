/*
 * Email confirmation answer holding one order record in the order list's shape.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;

public class ConfirmEmailAtOrderResp {
    @SerializedName("order")
    public OrderResponse.Order order;
}
