/*
 * Status body shared by the scratch, general, level and plus card status calls; StringUtils.join
 * with "," turns a name list into this form, for example "a,b".
 */
package com.brimevia.gameservice.service.game.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;

/**
 * Asks for the status of the named games, comma separated.
 */
public class RefreshGameStatusRequest extends BaseRequest {
    @SerializedName("game_names")
    public String gameNames;

    public RefreshGameStatusRequest(String gameNames) {
        super("refresh_game_status");
        this.gameNames = gameNames;
    }
}
