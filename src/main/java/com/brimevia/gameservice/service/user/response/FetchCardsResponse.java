/*
 * Gson model of one shelf, its id and its cards; the list is null if "cards" is absent.
 */
package com.brimevia.gameservice.service.user.response;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.service.user.pojo.CollectionCard;

import java.util.List;

public class FetchCardsResponse {
    @SerializedName("shelf_id")
    public String shelfId;
    @SerializedName("cards")
    public List<CollectionCard> cards;
}
