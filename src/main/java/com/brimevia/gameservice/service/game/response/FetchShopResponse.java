/*
 * Gson model of the shop: each product is named by sku, with a display name and a coin amount; the
 * sku is what a purchase request sends.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FetchShopResponse {
    @SerializedName("products")
    public List<Product> products;

    public static class Product {
        @SerializedName("sku")
        public String sku;
        @SerializedName("name")
        public String name;
        @SerializedName("coins")
        public int coins;
    }
}
