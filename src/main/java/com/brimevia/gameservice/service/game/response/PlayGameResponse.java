/*
 * Result of playing a game: the user, the updated game item and an integer reward.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.service.game.pojo.GameItem;

public class PlayGameResponse {
    @SerializedName("user")
    public PlayGameResponseUser user;
    @SerializedName("game_item")
    public GameItem gameItem;
    @SerializedName("reward")
    public int reward;

    /**
     * Builds a one-line debug string; user and gameItem print through their own toString, or as
     * null when unset.
     */
    @Override
    public String toString() {
        return "PlayVideoChestResponse{" +
                "gameItem=" + gameItem +
                ", reward=" + reward +
                ", user=" + user +
                '}';
    }
}
