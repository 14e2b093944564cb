/*
 * Social-share body: the action is always "social_share", and the provider must be given when it
 * is built.
 */
package com.brimevia.gameservice.service.user.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;

public class SocialShareRequest extends BaseRequest {
    @SerializedName("provider")
    public String provider;

    public SocialShareRequest(String provider) {
        super("social_share");
        this.provider = provider;
    }
}
