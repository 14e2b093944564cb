/*
 * Gson model of the level answer, a single integer.
 */
package com.brimevia.gameservice.service.user.response;

import com.google.gson.annotations.SerializedName;

public class RefreshUserLevelResponse {
    @SerializedName("level")
    public int level;
}
