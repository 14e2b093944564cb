/*
 * Gson model for a level game's state, returned alone by the level status call and nested in level
 * play answers.
 */
package com.brimevia.gameservice.service.game.pojo;

import com.google.gson.annotations.SerializedName;

public class LevelGameCommonInfo {
    @SerializedName("level")
    public int level;
    @SerializedName("play_count")
    public int playCount;
    @SerializedName("game_item")
    public GameItem gameItem;
}
