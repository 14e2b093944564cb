/*
 * Maps the UI parameters section of a JSON config onto nested public fields through
 * @SerializedName keys. Renaming a field leaves the JSON mapping unchanged, while editing a key
 * string changes which JSON field is read. The top level holds lists of game and collection
 * entries, some flags and counts, and one object for each feature area. Action buttons and special
 * offer-wall entries implement Comparable on an int order, so lists of them sort ascending by that
 * value.
 */
package com.brimevia.gameservice.service.user.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UiParamsConfig {

    @SerializedName("available_game_config")
    public List<AvailableGameConfig> availableGameList;

    @SerializedName("collection_config")
    public List<CollectionCard> collections;

    @SerializedName("action_button_config")
    public ActionButtonConfig actionButtonConfig;

    @SerializedName("redeem_config")
    public RedeemConfig redeemConfig;

    @SerializedName("chest_config")
    public ChestConfig chestConfig;

    @SerializedName("h5_scratch_config")
    public H5ScratchConfig h5ScratchConfig;

    @SerializedName("is_show_survey_card")
    public boolean isShowSurveyCard;

    /**
     * The key is is_not_show_ad_words, so this flag is negative: true means the ad words are not
     * shown. By contrast, is_show_survey_card above is positive.
     */
    @SerializedName("is_not_show_ad_words")
    public boolean mISNotShowAdWords;

    @SerializedName("auto_pull_config")
    public AutoPullConfig autoPullConfig;

    @SerializedName("special_config")
    public SpecialConfig mSpecialConfig;

    /**
     * The key is spelled seperate_game_num, and the JSON must use that exact spelling for this
     * count to be read.
     */
    @SerializedName("seperate_game_num")
    public int mSeperateGameNum;

    @SerializedName("category_config")
    public CategoryConfig mCategoryConfig;

    public class H5ScratchConfig {


        @SerializedName("enable")
        public boolean enable;

        @SerializedName("scratch_list")
        public List<ScratchInfo> scratchList;
    }

    /**
     * Holds one button per key. new_game uses NewGameBean, which adds a promotion object to the
     * usual button fields.
     */
    public class ActionButtonConfig {

        @SerializedName("app_wall")
        public ActionButton appWall;

        @SerializedName("friends")
        public ActionButton friends;

        @SerializedName("new_game")
        public NewGameBean newGame;

        @SerializedName("surprise")
        public ActionButton surprise;

        @SerializedName("special")
        public ActionButton special;


    }

    public class ActionButton implements Comparable<ActionButton> {


        @SerializedName("action_name")
        public String name;

        @SerializedName("action_id")
        public String actionId;

        @SerializedName("order")
        public int order;

        @SerializedName("show")
        public boolean show;

        @SerializedName("anim")
        public boolean anim;

        @SerializedName("image_name")
        public String imageName;

        /**
         * Orders buttons by ascending order value: order 1 compared with order 4 gives -3, so the
         * first button sorts ahead of the second.
         */
        @Override
        public int compareTo(ActionButton button) {
            return order - button.order;
        }

    }

    /**
     * Inherits every ActionButton field and its compareTo, so a new-game button sorts by order
     * alongside the other buttons; it adds only a nested promotion.
     */
    public class NewGameBean extends ActionButton {

        public class Promotion {


            @SerializedName("app_id")
            public String appId;

            @SerializedName("enable")
            public boolean enable;

            @SerializedName("install_time")
            public int installTime;

            @SerializedName("jump_url")
            public String jumpUrl;


        }

        @SerializedName("promotion")
        public Promotion promotion;
    }

    public class RedeemConfig {
        @SerializedName("installtime")
        public int installtime;

        @SerializedName("coins")
        public int coins;

        @SerializedName("show")
        public boolean show;

        @Override
        public String toString() {
            // Builds a one-line dump of the three fields. For example, installtime 3, coins 100
            // and show true give RedeemShowConfig||installtime = 3||coins =100||isshow =true.
            return
                    "RedeemShowConfig||installtime = " + this.installtime +
                            "||coins =" + this.coins +
                            "||isshow =" + this.show
                    ;
        }
    }


    public class Chest {
        public boolean show;
    }

    public class ChestConfig {

        @SerializedName("video_chest")
        public Chest videoChest;

        @SerializedName("free_chest")
        public Chest freeChest;

    }

    public class SpecialConfig {
        @SerializedName("special_token_amount")
        public int mSpecialTokenAmount;

        @SerializedName("banner_enable")
        public boolean mBannerEnable;

        @SerializedName("special_offerwall_config")
        public List<SpecialOfferwallConfig> mSpecialOfferList;

        @SerializedName("special_line_number")
        public int mSpecialLineNumber;

        @SerializedName("click_action")
        public String mBannerClickAction;
    }

    public class SpecialOfferwallConfig implements Comparable<SpecialOfferwallConfig> {
        @SerializedName("offer_wall_name")
        public String mOfferwallName;

        @SerializedName("order")
        public int mOfferwallOrder;

        @SerializedName("pic_name")
        public String mOfferwallPicRes;

        /**
         * Lets code build an entry directly, filling the same three fields that the JSON keys
         * otherwise fill.
         */
        public SpecialOfferwallConfig(String name, int order, String picName) {
            mOfferwallName = name;
            mOfferwallOrder = order;
            mOfferwallPicRes = picName;
        }


        @Override
        public int compareTo(SpecialOfferwallConfig config) {
            // Uses the same ascending rule as ActionButton, comparing mOfferwallOrder values.
            return this.mOfferwallOrder - config.mOfferwallOrder;
        }

    }


}
