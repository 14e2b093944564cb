/*
 * Gson model filled from the game_item objects of play and status answers; LuckySpinGameItem
 * extends it.
 */
package com.brimevia.gameservice.service.game.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One game's play state for the user: plays left today and when they refill.
 */
public class GameItem {
    @SerializedName("game_name")
    public String gameName;
    @SerializedName("remaining_times")
    public int remainingTimes;
    @SerializedName("next_refresh_time")
    public long nextRefreshTime;
}
