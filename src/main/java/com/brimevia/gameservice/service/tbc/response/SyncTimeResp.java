/*
 * A long, because millisecond clock values are far beyond what an int can hold.
 */
package com.brimevia.gameservice.service.tbc.response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's clock, in milliseconds.
 */
public class SyncTimeResp {
    @SerializedName("timestamp")
    public long timestamp;
}
