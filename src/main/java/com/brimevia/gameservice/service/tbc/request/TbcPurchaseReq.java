/*
 * Purchase body: the store product id, token, package name and key, the price as text, the
 * language and the nested receipt, always sent with the action "purchase".
 */
package com.brimevia.gameservice.service.tbc.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;
import com.brimevia.gameservice.service.tbc.pojo.TbcPurchaseData;

public class TbcPurchaseReq extends BaseRequest {
    @SerializedName("product_id")
    public String productId;
    @SerializedName("purchase_token")
    public String purchaseToken;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("product_key")
    public String productKey;
    @SerializedName("price")
    public String price;
    @SerializedName("language")
    public String language;
    @SerializedName("purchase_data")
    public TbcPurchaseData tbcPurchaseData;

    /**
     * Only the action is fixed here; every other field starts null and must be set by the caller.
     */
    public TbcPurchaseReq() {
        super("purchase");
    }
}
