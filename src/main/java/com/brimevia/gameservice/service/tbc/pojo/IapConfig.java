/*
 * Holds the in-app purchase catalog that Gson fills from JSON. Each public list comes from the key
 * in its SerializedName annotation and stays null when that key is absent.
 */
package com.brimevia.gameservice.service.tbc.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Iap Product configuratino
 */

public class IapConfig {

    @SerializedName("products") public List<IapProduct> products;

    @SerializedName("daily_offer") public List<DailyOffer> daily_offer;

    @SerializedName("products_extra") public List<IapProduct> products_extra;

    /**
     * Four lists share IapLimitedProduct, so limited_product, dial_product, wear_product and
     * noad_product entries must all fit one shape.
     */
    @SerializedName("limited_product") public List<IapLimitedProduct> limitedProducts;

    @SerializedName("dial_product") public List<IapLimitedProduct> dialProducts;

    @SerializedName("wear_product") public List<IapLimitedProduct> wear_products;

    @SerializedName("noad_product") public List<IapLimitedProduct> nodeProducts;
}
