/*
 * Gson model of a purchase answer: the product id and a diamonds count.
 */
package com.brimevia.gameservice.service.tbc.response;

import com.google.gson.annotations.SerializedName;

public class TbcPurchaseResp {
    @SerializedName("product_id")
    public String productId;
    @SerializedName("diamonds")
    public int diamonds;
}
