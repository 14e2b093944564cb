/*
 * Holds a score with its timestamp, the client name and version, and a ScoreSequence list, mapped
 * by Gson to the snake_case keys shown.
 */
package com.brimevia.gameservice.service.tbc.request;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.service.user.pojo.ScoreSequence;

import java.util.List;

public class TbcScoreSyncReq {

    @SerializedName("score")
    public int score;

    @SerializedName("timestamp")
    public long timestamp;

    @SerializedName("client_version")
    public String clientVersion;

    @SerializedName("client_name")
    public String clientName;

    @SerializedName("score_sequence")
    public List<ScoreSequence> scoreSequence;
}
