/*
 * A product entry that Gson reads with one more field, the "limit_times" count.
 */
package com.brimevia.gameservice.service.tbc.pojo;

import com.google.gson.annotations.SerializedName;

public class IapLimitedProduct extends IapProduct {
    @SerializedName("limit_times")
    public int limitTimes;
}
