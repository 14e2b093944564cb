/*
 * Offer list from the offers call, typed as GameOffer, the parent of the icon and picture offers.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.service.game.pojo.GameOffer;

import java.util.List;

public class FetchOffersResponse {
    @SerializedName("offers")
    public List<GameOffer> offers;
}
