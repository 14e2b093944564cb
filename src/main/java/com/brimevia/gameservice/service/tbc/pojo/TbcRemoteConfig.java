/*
 * Splits a remote configuration JSON into nine sections, each kept as an untyped JsonObject under
 * its key, so callers read or convert every section themselves.
 */
package com.brimevia.gameservice.service.tbc.pojo;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class TbcRemoteConfig {

    /**
     * Any section whose key is missing stays null, so check for null before reading.
     */
    @SerializedName("switchers_config")
    public JsonObject switchConfig;

    @SerializedName("ads_display_config")
    public JsonObject displayConfig;

    @SerializedName("bonus_config")
    public JsonObject bonusConfig;

    @SerializedName("misc_config")
    public JsonObject miscConfig;

    @SerializedName("iap_config")
    public JsonObject iapConfig;

    @SerializedName("cards_config")
    public JsonObject cardConfig;

    @SerializedName("interstitial_ads_config")
    public JsonObject interstitialAdsConfig;

    @SerializedName("video_config")
    public JsonObject videoConfigs;

    @SerializedName("native_ads_config")
    public JsonObject nativeAdConfigs;

}
