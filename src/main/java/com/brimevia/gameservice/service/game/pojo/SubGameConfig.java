/*
 * Gson model of the game_config object: an enabled flag and a maximum play count.
 */
package com.brimevia.gameservice.service.game.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Settings every game section shares.
 */
public class SubGameConfig {
    @SerializedName("enable")
    public boolean enable;
    @SerializedName("max_play_times")
    public int maxPlayTimes;
}
