/*
 * Coin balance from a surprise result, linked to its parent response by the constructor.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;

public class SurpriseResponseUser {
    @SerializedName("coins")
    public int coins;
    final SurpriseResponse response;

    public SurpriseResponseUser(SurpriseResponse response) {
        this.response = response;
    }
}
