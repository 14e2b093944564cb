/*
 * Checks that the SDK's config and offer types read their JSON keys into the right fields, runs
 * under Robolectric because the last test needs Android's Parcel. It also checks that their
 * Comparable orders sort by the order value, that native ads are looked up by exact name, and that
 * a game-wall response survives a Parcel round trip. Each test parses a short JSON literal with
 * the shared Gson and asserts on the resulting object graph, so nothing here talks to a server.
 */
package com.brimevia.gameservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;
import com.brimevia.gameservice.service.game.pojo.GameOffer;
import com.brimevia.gameservice.service.game.pojo.IconGameOffer;
import com.brimevia.gameservice.service.game.pojo.PicGameOffer;
import com.brimevia.gameservice.service.game.response.PullGameWallResponse;
import com.brimevia.gameservice.service.tbc.pojo.IapConfig;
import com.brimevia.gameservice.service.tbc.pojo.TbcRemoteConfig;
import com.brimevia.gameservice.service.user.pojo.BonusConfig;
import com.brimevia.gameservice.service.user.pojo.OfferQuestMiscConfig;
import com.brimevia.gameservice.service.user.pojo.RCNativeAdConfig;
import com.brimevia.gameservice.service.user.pojo.UiParamsConfig;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypesTest {

    /**
     * One default Gson serves every test. It has no naming policy, so each snake_case key can
     * reach its camel-case field only through the mapping declared on that type, and that mapping
     * is what these assertions exercise.
     */
    private final Gson gson = new Gson();

    @Test
    public void configTypesReadTheKeysTheyName() {
        // Nested objects and lists are parsed in one call, and the assertions walk up to four
        // levels deep. For example, action_button_config.new_game.promotion.jump_url must land in
        // actionButtonConfig.newGame.promotion.jumpUrl.
        UiParamsConfig ui = gson.fromJson("{\"seperate_game_num\": 3, \"is_not_show_ad_words\": true,"
                + " \"chest_config\": {\"free_chest\": {\"show\": true}}, \"auto_pull_config\": {\"auto_pull_list\": [{\"index\": 2}]},"
                + " \"action_button_config\": {\"new_game\": {\"order\": 4, \"promotion\": {\"jump_url\": \"u\"}}}}", UiParamsConfig.class);
        assertEquals(3, ui.mSeperateGameNum);
        assertTrue(ui.mISNotShowAdWords && ui.chestConfig.freeChest.show);
        assertEquals(2, ui.autoPullConfig.autoPullBeanList.get(0).autoBeanIndex);
        assertEquals("u", ui.actionButtonConfig.newGame.promotion.jumpUrl);
        assertEquals(4, ui.actionButtonConfig.newGame.order);

        // Each bonus section is its own nested object, and only the keys present in the input are
        // checked.
        BonusConfig bonus = gson.fromJson("{\"check_in_bonus\": {\"reward\": 5}, \"share_on_sns_bonus\": {\"sns_text\": {\"bonus_text\": \"b\"}},"
                + " \"invite_bonus\": {\"input_invite_code_reward\": 9}}", BonusConfig.class);
        assertEquals(5, bonus.checkInConfig.reward);
        assertEquals("b", bonus.shareOnSnsBonus.snsText.bonusText);
        assertEquals(9, bonus.inviteBonus.inputInviteCodeReward);
        IapConfig iap = gson.fromJson("{\"noad_product\": [{\"sku\": \"noad\"}], \"daily_offer\": [{\"day\": 2}]}", IapConfig.class);
        assertEquals("noad", iap.nodeProducts.get(0).sku);
        assertEquals(2, iap.daily_offer.get(0).day);
        // misc_config is kept as a JSON object read by key, while iap_config is absent from this
        // input and stays null.
        TbcRemoteConfig remote = gson.fromJson("{\"misc_config\": {\"x\": 1}}", TbcRemoteConfig.class);
        assertEquals(1, remote.miscConfig.get("x").getAsInt());
        assertNull(remote.iapConfig);
    }

    @Test
    public void ordersSortAscending() {
        OfferQuestMiscConfig misc = gson.fromJson("{\"offerquest_kiip_sandwich\": [{\"name\": \"c\", \"order\": 3}, {\"name\": \"a\", \"order\": 1}]}", OfferQuestMiscConfig.class);
        // Sorting relies on the element type's compareTo. The entry with order 1 ends up first
        // although it came second in the JSON.
        Collections.sort(misc.mFarerofferkiipList);
        assertEquals("a", misc.mFarerofferkiipList.get(0).name);
        UiParamsConfig ui = gson.fromJson("{\"special_config\": {\"special_offerwall_config\": [{\"order\": 5, \"offer_wall_name\": \"late\"},"
                + " {\"order\": 2, \"offer_wall_name\": \"early\"}]}}", UiParamsConfig.class);
        // The special offer walls sort the same way: order 2, named early, moves ahead of order 5.
        Collections.sort(ui.mSpecialConfig.mSpecialOfferList);
        assertEquals("early", ui.mSpecialConfig.mSpecialOfferList.get(0).mOfferwallName);
        // The action buttons are compared directly. friends with order 2 ranks before surprise
        // with order 5, so compareTo is negative.
        UiParamsConfig.ActionButtonConfig buttons = gson.fromJson("{\"friends\": {\"order\": 2}, \"surprise\": {\"order\": 5}}", UiParamsConfig.ActionButtonConfig.class);
        assertTrue(buttons.friends.compareTo(buttons.surprise) < 0);
    }

    @Test
    public void nativeAdsAreFoundByTheirExactName() {
        // Lookup is by exact, case-sensitive name: APPNEXT is found, while appnext and a null name
        // both give null.
        RCNativeAdConfig config = gson.fromJson("{\"native_ads\": [{\"name\": \"FACEBOOK\"}, {\"name\": \"APPNEXT\"}]}", RCNativeAdConfig.class);
        assertEquals("APPNEXT", config.getByNativeAdName("APPNEXT").name);
        assertNull(config.getByNativeAdName("appnext"));
        assertNull(config.getByNativeAdName(null));
    }

    @Test
    public void offersComeBackFromAParcelAsTheirOwnClassInOrder() {
        PicGameOffer pic = gson.fromJson("{\"offer_id\": \"p1\", \"is_install\": true, \"install_timestamp\": 12, \"click_url\": \"c\"}", PicGameOffer.class);
        // gameWallType is not in the JSON input, so it is set by hand to check that the round trip
        // carries it too.
        pic.gameWallType = GameOffer.BAR_GAME;
        IconGameOffer icon = new IconGameOffer();
        icon.offerId = "i1";
        PullGameWallResponse wall = new PullGameWallResponse();
        wall.picGameOffers = Collections.singletonList(pic);
        wall.iconGameOffers = Collections.singletonList(icon);

        Parcel parcel = Parcel.obtain();
        wall.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at the end of the data, so it is rewound to 0
        // before createFromParcel reads it back.
        parcel.setDataPosition(0);
        PullGameWallResponse back = PullGameWallResponse.CREATOR.createFromParcel(parcel);
        PicGameOffer picBack = back.picGameOffers.get(0);
        // Comparing the Gson forms checks every serialized field of the pic offer at once.
        assertEquals(gson.toJson(pic), gson.toJson(picBack));
        assertEquals(GameOffer.BAR_GAME, picBack.gameWallType);
        // The icon offer must come back as IconGameOffer itself, so each list keeps its own
        // element class across the parcel.
        assertEquals(IconGameOffer.class, ((Object) back.iconGameOffers.get(0)).getClass());
        assertEquals("i1", back.iconGameOffers.get(0).offerId);
    }
}
