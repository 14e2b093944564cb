/*
 * Models the bonus section of a JSON config, with each @SerializedName key mapping a snake_case
 * JSON field onto a member. The nested bonus classes shown here each carry an enable flag, and
 * their reward amounts are plain ints.
 */
package com.brimevia.gameservice.service.user.pojo;

import com.google.gson.annotations.SerializedName;

public class BonusConfig {

    @SerializedName("check_in_bonus")
    public CheckInConfig checkInConfig;

    @SerializedName("invite_bonus")
    public InviteBonus inviteBonus;

    @SerializedName("share_on_sns_bonus")
    public ShareOnSnsBonus shareOnSnsBonus;

    @SerializedName("sign_up_bonus")
    public SignUpBonus signUpBonus;

    public class InviteBonus {

        @SerializedName("enable")
        public boolean enable;

        @SerializedName("bonus_type")
        public String bonusType;

        /**
         * Two separate amounts are read here, one from invite_others_reward and one from
         * input_invite_code_reward, so each side of an invitation can be given a different reward.
         */
        @SerializedName("invite_others_reward")
        public int inviteOthersReward;

        @SerializedName("input_invite_code_reward")
        public int inputInviteCodeReward;


        @SerializedName("vip_user_friends_count")
        public int vipUserFriendsCount;

    }

    public class SignUpBonus {
        @SerializedName("enable")
        public boolean enable;

        @SerializedName("reward")
        public int reward;
    }

    public class SupriseKeyBonus {
        @SerializedName("enable")
        public boolean enable;
    }
}
