/*
 * Holds one int per scratch game key inside "consuming_times_per_playing_for_each_game". A key
 * missing from the JSON leaves its count at 0.
 */
package com.brimevia.gameservice.service.game.pojo;

import com.google.gson.annotations.SerializedName;

public class ScratchConfigConsumingTimesPerPlay {
    @SerializedName("gold_rush")
    public int goldRush;
    @SerializedName("dice")
    public int dice;
    @SerializedName("pai_gou")
    public int paiGou;
    @SerializedName("basketball")
    public int basketball;
    @SerializedName("mahjong")
    public int mahjong;

    /**
     * Back-reference to the enclosing ScratchConfig, set only by the constructor.
     */
    final ScratchConfig scratchConfig;

    public ScratchConfigConsumingTimesPerPlay(ScratchConfig scratchConfig) {
        this.scratchConfig = scratchConfig;
    }
}
