/*
 * Adds only "diamond_count" to BaseRequest; with no constructor of its own it gets Java's implicit
 * one, which calls BaseRequest's no-argument constructor.
 */
package com.brimevia.gameservice.service.tbc.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;

/**
 * Unity's diamond count; the fields of BaseRequest are set by the SDK.
 */
public class TbcDiamondUpdateReq extends BaseRequest {
    @SerializedName("diamond_count")
    public int count;
}
