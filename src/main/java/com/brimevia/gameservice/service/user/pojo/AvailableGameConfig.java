/*
 * Gson model pairing a game name with an enable flag.
 */
package com.brimevia.gameservice.service.user.pojo;

import com.google.gson.annotations.SerializedName;

public class AvailableGameConfig {
    @SerializedName("game_name")
    public String gameName;
    @SerializedName("enable")
    public boolean enable;
}
