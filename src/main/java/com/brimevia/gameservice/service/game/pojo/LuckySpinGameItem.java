/*
 * Gson model that extends GameItem with spin_index, so it still parses every game_item field.
 */
package com.brimevia.gameservice.service.game.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Adds the wheel slot the spin stopped at.
 */
public class LuckySpinGameItem extends GameItem {
    @SerializedName("spin_index")
    public int spinIndex;
}
