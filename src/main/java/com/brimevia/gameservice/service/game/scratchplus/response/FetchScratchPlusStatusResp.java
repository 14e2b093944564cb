/*
 * Gson model returned by the plus card status, buy and bonus calls. It holds the user's state and
 * a card list whose id and type can feed a play request.
 */
package com.brimevia.gameservice.service.game.scratchplus.response;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.service.game.response.PlayGameResponseUser;

import java.util.List;

/**
 * The plus cards the user holds, unplayed.
 */
public class FetchScratchPlusStatusResp {
    @SerializedName("user")
    public PlayGameResponseUser user;
    @SerializedName("cards")
    public List<Card> cards;

    public static class Card {
        @SerializedName("card_id")
        public String cardId;
        @SerializedName("card_type")
        public String cardType;
    }
}
