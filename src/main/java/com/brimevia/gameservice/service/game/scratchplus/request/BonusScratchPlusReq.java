/*
 * Bonus card body: the action is fixed to bonus_scratch_plus, with a channel string that the
 * caller sets.
 */
package com.brimevia.gameservice.service.game.scratchplus.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;

public class BonusScratchPlusReq extends BaseRequest {
    @SerializedName("channel")
    public String channel;

    public BonusScratchPlusReq() {
        super("bonus_scratch_plus");
    }
}
