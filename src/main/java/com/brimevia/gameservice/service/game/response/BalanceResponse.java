/*
 * Gson model of one coin history page from the balance call; each Record has an amount, a reason
 * and a timestamp.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Coin history, newest first; next is the offset of the following page.
 */
public class BalanceResponse {
    @SerializedName("records")
    public List<Record> records;
    /**
     * A primitive int, so a missing next field parses as 0.
     */
    @SerializedName("next")
    public int next;

    public static class Record {
        @SerializedName("amount")
        public int amount;
        @SerializedName("reason")
        public String reason;
        @SerializedName("timestamp")
        public long timestamp;
    }
}
