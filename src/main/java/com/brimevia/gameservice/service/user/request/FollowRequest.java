/*
 * Follow-bonus body: the action is always "follow", and the provider must be given when it is
 * built.
 */
package com.brimevia.gameservice.service.user.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;

public class FollowRequest extends BaseRequest {
    @SerializedName("provider")
    public String provider;

    public FollowRequest(String provider) {
        super("follow");
        this.provider = provider;
    }
}
