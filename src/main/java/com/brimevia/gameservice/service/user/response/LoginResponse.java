/*
 * Base login answer with user id, name and coins, which TbcLoginResp and SnsLoginResponse both
 * extend.
 */
package com.brimevia.gameservice.service.user.response;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("user_id")
    public String userId;
    @SerializedName("name")
    public String name;
    @SerializedName("coins")
    public int coins;
}
