/*
 * Gson model of an answer carrying only a "diamonds" count.
 */
package com.brimevia.gameservice.service.tbc.response;

import com.google.gson.annotations.SerializedName;

public class TbcDiamondResp {
    @SerializedName("diamonds")
    public int diamonds;
}
