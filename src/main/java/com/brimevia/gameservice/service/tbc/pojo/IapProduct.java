/*
 * Gson model of a product: its sku, its price kept as text rather than a number, and a diamonds
 * count.
 */
package com.brimevia.gameservice.service.tbc.pojo;

import com.google.gson.annotations.SerializedName;

public class IapProduct {
    @SerializedName("sku")
    public String sku;
    @SerializedName("price")
    public String price;
    @SerializedName("diamonds")
    public int diamonds;
}
