/*
 * A product entry that Gson reads with one more field, the "day" number.
 */
package com.brimevia.gameservice.service.tbc.pojo;

import com.google.gson.annotations.SerializedName;

public class DailyOffer extends IapProduct {
    @SerializedName("day")
    public int day;
}
