/*
 * Crane machine play body: the caller passes the action and then sets game_info, naming the
 * machine and its cost.
 */
package com.brimevia.gameservice.service.game.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;
import com.brimevia.gameservice.service.game.pojo.CranemachineGameInfo;

public class CranemachinePlayGameReq extends BaseRequest {
    @SerializedName("game_info")
    public CranemachineGameInfo cranemachineGameInfo;

    public CranemachinePlayGameReq(String action) {
        super(action);
    }
}
