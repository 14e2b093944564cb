/*
 * A plain Gson body rather than a BaseRequest, so it carries its own action string beside
 * "diamond_count".
 */
package com.brimevia.gameservice.service.tbc.request;

import com.google.gson.annotations.SerializedName;

public class TbcDiamondSyncReq {
    @SerializedName("action")
    public String action;
    @SerializedName("diamond_count")
    public int count;
}
