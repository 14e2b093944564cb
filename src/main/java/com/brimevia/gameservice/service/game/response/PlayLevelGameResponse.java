/*
 * Level play answer: PlayGameResponse's fields plus the level state under level_game.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.service.game.pojo.LevelGameCommonInfo;

public class PlayLevelGameResponse extends PlayGameResponse {
    @SerializedName("level_game")
    public LevelGameCommonInfo levelGame;
}
