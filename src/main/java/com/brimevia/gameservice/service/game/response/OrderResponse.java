/*
 * Gson model of one order page. Each Order ties an order_id, the purchased sku and coins to an
 * email and a timestamp, and the same Order shape comes back alone from email confirmation.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderResponse {
    @SerializedName("orders")
    public List<Order> orders;
    @SerializedName("next")
    public int next;

    public static class Order {
        @SerializedName("order_id")
        public long orderId;
        @SerializedName("sku")
        public String sku;
        @SerializedName("coins")
        public int coins;
        @SerializedName("email")
        public String email;
        @SerializedName("timestamp")
        public long timestamp;
    }
}
