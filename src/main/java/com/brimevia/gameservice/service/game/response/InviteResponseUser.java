/*
 * Holds coins with no SerializedName, so Gson matches the JSON key "coins" by the field name.
 */
package com.brimevia.gameservice.service.game.response;

public class InviteResponseUser {
    public int coins;
    final InviteResponse response;

    public InviteResponseUser(InviteResponse response) {
        this.response = response;
    }
}
