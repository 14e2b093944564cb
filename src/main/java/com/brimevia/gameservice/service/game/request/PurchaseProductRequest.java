/*
 * Shop purchase body with the action fixed to purchase_product; sku and purchase_method stay null
 * until the caller sets them.
 */
package com.brimevia.gameservice.service.game.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;

public class PurchaseProductRequest extends BaseRequest {
    @SerializedName("sku")
    public String sku;
    @SerializedName("purchase_method")
    public String purchaseMethod;

    public PurchaseProductRequest() {
        super("purchase_product");
    }
}
