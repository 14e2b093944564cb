/*
 * Holds a leaderboard reply: a flag read from the no_highest_score key and the ScoreInfo under
 * score_info.
 */
package com.brimevia.gameservice.service.tbc.response;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.service.tbc.pojo.ScoreInfo;

public class TbcLeaderBoardResp {

    @SerializedName("no_highest_score")
    public boolean hasHighestScore;

    @SerializedName("score_info")
    public ScoreInfo highestScore;

}
