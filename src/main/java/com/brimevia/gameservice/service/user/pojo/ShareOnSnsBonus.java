/*
 * Describes the share-on-social-network bonus read from JSON: an enable flag, a share URL, the
 * list of networks, an int reward, two follow URLs and two texts, one keyed as the bonus text and
 * one as the non-bonus text.
 */
package com.brimevia.gameservice.service.user.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareOnSnsBonus {

    @SerializedName("enable")
    public boolean enable;

    @SerializedName("share_url")
    public String shareUrl;

    @SerializedName("sns_list")
    public List<String> snsList;

    @SerializedName("sns_text")
    public SnsText snsText;

    @SerializedName("reward")
    public int reward;

    @SerializedName("facebook_follow_url")
    public String facebookFollowUrl;

    @SerializedName("instagram_follow_url")
    public String instagramFollowUrl;

    public class SnsText {
        @SerializedName("non_bonus_text")
        public String noBonusText;

        @SerializedName("bonus_text")
        public String bonusText;
    }
}
