/*
 * Coin balance carried in a scratch play result, tied to its parent response through the
 * constructor.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;

public class ScratchPlayResponseUser {
    @SerializedName("coins")
    public int coins;
    final ScratchPlayResponse response;

    public ScratchPlayResponseUser(ScratchPlayResponse response) {
        this.response = response;
    }
}
