/*
 * Pairs one integer score with one integer timestamp, both read from JSON.
 */
package com.brimevia.gameservice.service.user.pojo;

import com.google.gson.annotations.SerializedName;

public final class ScoreSequence {
    @SerializedName("score")
    public int score;
    @SerializedName("timestamp")
    public int timestamp;
}
