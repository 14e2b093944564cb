/*
 * Carries one score record as Gson maps it from JSON: the user id, points, country code and
 * timestamp.
 */
package com.brimevia.gameservice.service.tbc.pojo;

import com.google.gson.annotations.SerializedName;

public class ScoreInfo {
    @SerializedName("user_id")
    public String userId;

    @SerializedName("score")
    public int score;

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("timestamp")
    public long timestamp;
}
