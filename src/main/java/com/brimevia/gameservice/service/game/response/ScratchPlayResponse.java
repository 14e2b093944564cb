/*
 * Result of one scratch play: the reward, the updated item, a big-win flag and the user's coins.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.service.game.pojo.GameItem;

public class ScratchPlayResponse {
    @SerializedName("reward")
    public int reward;
    @SerializedName("game_item")
    public GameItem gameItem;
    @SerializedName("is_big_win")
    public boolean isBigWin;
    @SerializedName("user")
    public ScratchPlayResponseUser user;

    /**
     * Prints user.coins rather than the user object, so user must be set before this is called.
     */
    @Override
    public String toString() {
        return "ScratchPlayResponse{" +
                "gameItem=" + gameItem +
                ", reward=" + reward +
                ", isBigWin=" + isBigWin +
                ", user=" + user.coins +
                '}';
    }
}
