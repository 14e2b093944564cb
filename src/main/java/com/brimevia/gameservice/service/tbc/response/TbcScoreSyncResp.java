/*
 * Holds a score-sync reply: the is_new_highest_score flag and the ScoreInfo read from score_info.
 */
package com.brimevia.gameservice.service.tbc.response;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.service.tbc.pojo.ScoreInfo;

public class TbcScoreSyncResp {

    @SerializedName("is_new_highest_score")
    public boolean hasHighestScore;

    @SerializedName("score_info")
    public ScoreInfo highestScore;

}
