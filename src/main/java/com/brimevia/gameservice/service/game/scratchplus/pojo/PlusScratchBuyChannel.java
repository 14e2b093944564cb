/*
 * Channels with the wire strings they stand for; getValue, not name(), gives the lowercase form,
 * for example VIDEO gives "video".
 */
package com.brimevia.gameservice.service.game.scratchplus.pojo;

/**
 * How the user pays for, or earns, a plus card.
 */
public enum PlusScratchBuyChannel {
    COINS("coins"),
    VIDEO("video"),
    SHARE("share");

    private final String value;

    PlusScratchBuyChannel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
