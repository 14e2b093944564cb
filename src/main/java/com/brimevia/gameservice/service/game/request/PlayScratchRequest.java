/*
 * Scratch play body: the caller gives both the action and the slot string, which is sent as slot.
 */
package com.brimevia.gameservice.service.game.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;

public class PlayScratchRequest extends BaseRequest {
    @SerializedName("slot")
    public String slot;

    public PlayScratchRequest(String action, String slot) {
        super(action);
        this.slot = slot;
    }
}
