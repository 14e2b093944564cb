/*
 * The login answer with a "diamonds" count added to LoginResponse's user id, name and coins.
 */
package com.brimevia.gameservice.service.tbc.response;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.service.user.response.LoginResponse;

public class TbcLoginResp extends LoginResponse {
    @SerializedName("diamonds")
    public int diamonds;
}
