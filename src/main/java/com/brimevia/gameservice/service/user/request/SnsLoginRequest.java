/*
 * Social-login body whose action is the shared constant RestUtil.Action.BIND_SNS; provider and
 * token start null and are set after construction.
 */
package com.brimevia.gameservice.service.user.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.common.util.RestUtil;
import com.brimevia.gameservice.network.BaseRequest;

public class SnsLoginRequest extends BaseRequest {
    @SerializedName("sns_provider")
    public String provider;
    @SerializedName("sns_token")
    public String token;

    public SnsLoginRequest() {
        super(RestUtil.Action.BIND_SNS);
    }
}
