/*
 * The updated user comes back nested under "user" and is read as a LoginResponse.
 */
package com.brimevia.gameservice.service.user.response;

import com.google.gson.annotations.SerializedName;

public class UpdateUserResponse {
    @SerializedName("user")
    public LoginResponse user;
}
