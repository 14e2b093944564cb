/*
 * Plus card play body: the caller gives the action, then sets the card id and type, which can be
 * taken from a status card entry.
 */
package com.brimevia.gameservice.service.game.scratchplus.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;

public class PlayStratchPlusReq extends BaseRequest {
    @SerializedName("card_id")
    public String cardId;
    @SerializedName("card_type")
    public String cardType;

    public PlayStratchPlusReq(String action) {
        super(action);
    }
}
