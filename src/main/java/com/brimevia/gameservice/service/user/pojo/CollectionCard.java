/*
 * Gson model of one card: its id, its name and a count.
 */
package com.brimevia.gameservice.service.user.pojo;

import com.google.gson.annotations.SerializedName;

public class CollectionCard {
    @SerializedName("card_id")
    public String cardId;
    @SerializedName("name")
    public String name;
    @SerializedName("count")
    public int count;
}
