/*
 * Redeem body with the fixed action "redeem"; sku and country code start null and are set after
 * construction.
 */
package com.brimevia.gameservice.service.user.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;

public class RedeemGiftRequest extends BaseRequest {
    @SerializedName("sku")
    public String sku;
    @SerializedName("country_code")
    public String countryCode;

    public RedeemGiftRequest() {
        super("redeem");
    }
}
