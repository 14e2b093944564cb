/*
 * Crane machine status: the available machines, each with an id and a cost, and the plays the user
 * has left.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.service.game.pojo.CranemachineGameInfo;

import java.util.List;

public class QueryCranemachineStatusResp {
    @SerializedName("machines")
    public List<CranemachineGameInfo> machines;
    @SerializedName("remaining_times")
    public int remainingTimes;
}
