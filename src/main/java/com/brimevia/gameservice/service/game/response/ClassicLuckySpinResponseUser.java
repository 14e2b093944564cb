/*
 * User part of a lucky spin result, holding the coin count and a link to its parent response, set
 * only in the constructor.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;

public class ClassicLuckySpinResponseUser {
    @SerializedName("coins")
    public int coins;

    final ClassicLuckySpinResponse response;

    public ClassicLuckySpinResponseUser(ClassicLuckySpinResponse response) {
        this.response = response;
    }
}
