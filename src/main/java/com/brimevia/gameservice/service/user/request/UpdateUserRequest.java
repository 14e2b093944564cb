/*
 * Update body whose user info is a plain string under "simple_user_info", so Gson writes it as one
 * JSON string rather than a nested object.
 */
package com.brimevia.gameservice.service.user.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;

public class UpdateUserRequest extends BaseRequest {
    @SerializedName("simple_user_info")
    public String simpleUserInfo;

    public UpdateUserRequest(String action) {
        super(action);
    }
}
