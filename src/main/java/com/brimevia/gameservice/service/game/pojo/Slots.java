/*
 * Gson model pairing the slots play state with its shared settings, under game_item and
 * game_config.
 */
package com.brimevia.gameservice.service.game.pojo;

import com.google.gson.annotations.SerializedName;

public class Slots {
    @SerializedName("game_item")
    public GameItem gameItem;
    @SerializedName("game_config")
    public SubGameConfig gameConfig;
}
