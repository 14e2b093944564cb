/*
 * Body part for quick hit plays, carrying one tower index set at construction and sent as
 * from_tower_index.
 */
package com.brimevia.gameservice.service.game.pojo;

import com.google.gson.annotations.SerializedName;

public class QuickHitGameInfo {
    @SerializedName("from_tower_index")
    public int fromTowerIndex;

    public QuickHitGameInfo(int fromTowerIndex) {
        this.fromTowerIndex = fromTowerIndex;
    }
}
