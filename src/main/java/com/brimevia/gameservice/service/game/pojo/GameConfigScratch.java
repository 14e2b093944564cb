/*
 * Scratch section of the game config, pairing the item from "game_item" with the settings from
 * "game_config".
 */
package com.brimevia.gameservice.service.game.pojo;

import com.google.gson.annotations.SerializedName;

public class GameConfigScratch {
    @SerializedName("game_item")
    public GameItem gameItem;
    @SerializedName("game_config")
    public ScratchConfig scratchConfig;
    /**
     * Back-reference to the owning config, set only by the constructor and carrying no
     * SerializedName.
     */
    final GameConfig gameConfig;

    public GameConfigScratch(GameConfig gameConfig) {
        this.gameConfig = gameConfig;
    }
}
