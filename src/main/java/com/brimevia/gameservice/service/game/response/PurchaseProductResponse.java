/*
 * Purchase answer holding the user's state and the new order's id.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;

public class PurchaseProductResponse {
    @SerializedName("user")
    public PlayGameResponseUser user;
    @SerializedName("order_id")
    public long orderId;
}
