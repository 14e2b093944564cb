package com.brimevia.gameservice.service.user.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RCNativeAdConfig {
    @SerializedName("override_cta")
    public boolean overrideCta;
    @SerializedName("call_to_action")
    public String callToAction;
    @SerializedName("show_title")
    public boolean showTitle;
    @SerializedName("show_desc")
    public boolean showDesc;
    @SerializedName("show_icon")
    public boolean showIcon;
    @SerializedName("show_badge")
    public boolean showBadge;
    @SerializedName("enable")
    public boolean enable;
    @SerializedName("native_ads")
    public List<RCAd> rcAdList;

    /**
     * Returns the first entry whose name exactly equals the argument, case-sensitive. A null
     * argument, a missing list or no match returns null, so callers must handle null.
     */
    public RCAd getByNativeAdName(String nativeAdName) {
        if (nativeAdName != null && rcAdList != null) {
            for (RCAd rcAd : rcAdList) {
                if (nativeAdName.equals(rcAd.name)) {
                    return rcAd;
                }
            }
        }
        return null;
    }

    public enum NativeAdsName {
        APPNEXT, FACEBOOK, MOBVISTA, ALTAMOB, YEAHMOBI
    }
}
