/*
 * Login and sign-up share this body: the caller picks the action, and the nested user and device
 * objects exist from construction, so their fields can be set directly.
 */
package com.brimevia.gameservice.service.user.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;

/**
 * Sign-up and login body. A user that gives no name keeps the default "guest".
 */
public class LoginRequest extends BaseRequest {
    @SerializedName("user")
    public User user = new User();
    @SerializedName("device_info")
    public DeviceInfo deviceInfo = new DeviceInfo();

    public LoginRequest(String action) {
        super(action);
    }

    public static class User {
        @SerializedName("name")
        public String name = "guest";
    }

    public static class DeviceInfo {
        /**
         * Stays null until a caller sets it.
         */
        @SerializedName("advertise_id")
        public String advertiseId;
    }
}
