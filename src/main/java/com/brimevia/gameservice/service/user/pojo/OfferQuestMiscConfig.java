/*
 * Carries miscellaneous offer-quest settings read from JSON: two int amounts, an int interval and
 * a list of named entries that each have an enable flag and an order.
 */
package com.brimevia.gameservice.service.user.pojo;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferQuestMiscConfig {
    @SerializedName("oq_portrait_front_amount")
    public int oqFrontAmount;

    @SerializedName("oq_portrait_end_amount")
    public int oqEndAmount;


    @SerializedName("offerquest_kiip_sandwich")
    public List<FOKSandWichBean> mFarerofferkiipList;

    @SerializedName("offer_quest_interval")
    public int interval;

    public class FOKSandWichBean implements Comparable<FOKSandWichBean> {
        @SerializedName("name")
        public String name;

        @SerializedName("order")
        public int order;

        @SerializedName("enable")
        public boolean enable;

        @Override
        public int compareTo(@NonNull FOKSandWichBean fOkSandWichBean) {
            // Returns the difference of the two orders, so orders 2 and 5 give -3; a negative
            // result puts this entry first, and sorting a list of these gives ascending order.
            return this.order - fOkSandWichBean.order;
        }
    }

}
