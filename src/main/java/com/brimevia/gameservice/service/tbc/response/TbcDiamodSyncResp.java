/*
 * Extends TbcDiamondResp, so one answer fills both "diamonds" and "is_synced".
 */
package com.brimevia.gameservice.service.tbc.response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's count, and whether the client's count matched it.
 */
public class TbcDiamodSyncResp extends TbcDiamondResp {
    @SerializedName("is_synced")
    public boolean synced;
}
