/*
 * Scratch game settings, adding to SubGameConfig the per-game counts read from the long JSON key
 * below.
 */
package com.brimevia.gameservice.service.game.pojo;

import com.google.gson.annotations.SerializedName;

public class ScratchConfig extends SubGameConfig {
    @SerializedName("consuming_times_per_playing_for_each_game")
    public ScratchConfigConsumingTimesPerPlay consumingTimesPerPlay;
}
