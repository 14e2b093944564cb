/*
 * Quick hit body for normal and level plays: the caller passes the action, then sets gameInfo with
 * the tower index.
 */
package com.brimevia.gameservice.service.game.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;
import com.brimevia.gameservice.service.game.pojo.QuickHitGameInfo;

public class QuickHitRequest extends BaseRequest {
    @SerializedName("game_info")
    public QuickHitGameInfo gameInfo;

    public QuickHitRequest(String action) {
        super(action);
    }
}
