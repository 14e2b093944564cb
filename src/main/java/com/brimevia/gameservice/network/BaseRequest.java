/*
 * Both constructors fill the client name and version from MobileSDKInitalCache, which are null
 * before init, and stamp the creation time in epoch milliseconds. Gson writes all four fields
 * under their snake_case names, and subclasses add their own fields.
 */
package com.brimevia.gameservice.network;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.common.cache.MobileSDKInitalCache;

/**
 * Common body of the POST requests: the action, and who sends it when.
 */
public class BaseRequest {
    @SerializedName("action")
    public String action;
    @SerializedName("client_name")
    public String clientName;
    @SerializedName("client_version")
    public String clientVersion;
    @SerializedName("timestamp")
    public long timestamp;

    public BaseRequest() {
        clientName = MobileSDKInitalCache.getInstance().getClientName();
        clientVersion = MobileSDKInitalCache.getInstance().getVersionName();
        timestamp = System.currentTimeMillis();
    }

    public BaseRequest(String action) {
        this();
        this.action = action;
    }
}
