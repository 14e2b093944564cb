/*
 * Holds the game configuration that Gson parses from JSON, with one field per JSON key. These
 * cover the scratch, lucky spin, chest, slots and quick hit sections, plus several level blocks
 * that share the LevelGameCommonInfo type. The JSON key and the field name differ in places:
 * "LuckyDraw" fills videoChest and "Slots" fills slotGame, so matching must follow the annotation.
 * Any key missing from the JSON leaves its field null.
 */
package com.brimevia.gameservice.service.game.pojo;

import com.google.gson.annotations.SerializedName;

public class GameConfig {
    @SerializedName("Scratch")
    public GameConfigScratch scratch;
    @SerializedName("ClassicLuckySpin")
    public ClassicLuckySpin luckySpin;
    @SerializedName("LuckyDraw")
    public VideoChest videoChest;
    @SerializedName("FreeChest")
    public FreeChest freeChest;
    @SerializedName("Slots")
    public Slots slotGame;
    @SerializedName("LuckySpinLevel")
    public LevelGameCommonInfo luckySpinLevel;
    @SerializedName("LuckySpinLevel2")
    public LevelGameCommonInfo luckySpinLevel2;
    @SerializedName("LuckySpinLevel3")
    public LevelGameCommonInfo luckySpinLevel3;
    @SerializedName("SlotsLevel")
    public LevelGameCommonInfo slotsLevel;
    @SerializedName("SlotsLevel2")
    public LevelGameCommonInfo slotsLevel2;
    @SerializedName("SlotsLevel3")
    public LevelGameCommonInfo slotsLevel3;
    @SerializedName("QuickHit")
    public QuickHit quickHit;
    @SerializedName("QuickHitLevel")
    public LevelGameCommonInfo quickHitLevel;
    /**
     * Kept as one raw string; nothing here splits it into separate ids.
     */
    @SerializedName("game_id_list")
    public String gameIdList;
}
