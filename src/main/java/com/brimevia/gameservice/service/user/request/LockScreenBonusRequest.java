/*
 * Body with the fixed action "lock_screen_bonus" and an enable flag that stays false until set.
 */
package com.brimevia.gameservice.service.user.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;

public class LockScreenBonusRequest extends BaseRequest {
    @SerializedName("enable")
    public boolean enable;

    public LockScreenBonusRequest() {
        super("lock_screen_bonus");
    }
}
