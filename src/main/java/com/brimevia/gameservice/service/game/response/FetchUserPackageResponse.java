/*
 * Gson model of what the user holds: one entry per sku with its count. A missing count parses as
 * 0.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FetchUserPackageResponse {
    @SerializedName("items")
    public List<Item> items;

    public static class Item {
        @SerializedName("sku")
        public String sku;
        @SerializedName("count")
        public int count;
    }
}
