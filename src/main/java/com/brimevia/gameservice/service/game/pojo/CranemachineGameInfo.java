/*
 * Machine id and cost, used both in the status list and inside the play request body.
 */
package com.brimevia.gameservice.service.game.pojo;

import com.google.gson.annotations.SerializedName;

public class CranemachineGameInfo {
    @SerializedName("machine_id")
    public String machineId;
    @SerializedName("cost")
    public int cost;
}
