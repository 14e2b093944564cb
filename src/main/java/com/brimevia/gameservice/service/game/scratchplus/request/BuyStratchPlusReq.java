/*
 * Buy body: the action is fixed to buy_scratch_plus, and the buy list is nested under
 * scratch_plus_buy_list and set by the caller after construction.
 */
package com.brimevia.gameservice.service.game.scratchplus.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;
import com.brimevia.gameservice.service.game.scratchplus.pojo.ScratchPlusBuyList;

public class BuyStratchPlusReq extends BaseRequest {
    @SerializedName("scratch_plus_buy_list")
    public ScratchPlusBuyList scratchPlusBuyList;

    public BuyStratchPlusReq() {
        super("buy_scratch_plus");
    }
}
