/*
 * Card types with their wire strings; getValue gives the lowercase form, for example PAI_GOU gives
 * "pai_gou", as used for card_type values and buy list keys.
 */
package com.brimevia.gameservice.service.game.scratchplus.pojo;

/**
 * The scratch games a plus card plays.
 */
public enum PlusScratchCardType {
    GOLD_RUSH("gold_rush"),
    DICE("dice"),
    PAI_GOU("pai_gou"),
    BASKETBALL("basketball"),
    MAHJONG("mahjong");

    private final String value;

    PlusScratchCardType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
