/*
 * Coin balance from a play result, linked back to its parent response by the constructor.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;

public class PlayGameResponseUser {
    @SerializedName("coins")
    public int coins;
    final PlayGameResponse response;

    public PlayGameResponseUser(PlayGameResponse response) {
        this.response = response;
    }
}
