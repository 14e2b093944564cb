/*
 * Gson model of a buy order: the cards map becomes a JSON object from type value to count, for
 * example {"dice": 2}, beside a channel string.
 */
package com.brimevia.gameservice.service.game.scratchplus.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Cards to buy: the count wanted of each card type value.
 */
public class ScratchPlusBuyList {
    @SerializedName("cards")
    public Map<String, Integer> cards;
    @SerializedName("channel")
    public String channel;
}
