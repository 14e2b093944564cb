/*
 * Drives GameService end to end against the test server from ServerTestBase. Each test makes a
 * fresh user, issues the service's callback-style calls through call or errorCode, and then checks
 * both the parsed answer and the request the server recorded (its path, body or query). Coins,
 * plays and cards carry over between calls for the same user, so the order of calls within a test
 * matters. For example, a shop purchase succeeds only after the invite bonus has put coins on the
 * account.
 */
package com.brimevia.gameservice.service.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.google.gson.JsonObject;
import com.brimevia.gameservice.ServerTestBase;
import com.brimevia.gameservice.base.Callback;
import com.brimevia.gameservice.base.MobileSDK;
import com.brimevia.gameservice.common.util.DeviceHelper;
import com.brimevia.gameservice.service.game.pojo.CranemachineGameInfo;
import com.brimevia.gameservice.service.game.pojo.GameConfig;
import com.brimevia.gameservice.service.game.pojo.LevelGameCommonInfo;
import com.brimevia.gameservice.service.game.response.BalanceResponse;
import com.brimevia.gameservice.service.game.response.FetchOffersResponse;
import com.brimevia.gameservice.service.game.response.OrderResponse;
import com.brimevia.gameservice.service.game.response.PurchaseProductResponse;
import com.brimevia.gameservice.service.game.scratchplus.pojo.PlusScratchBuyChannel;
import com.brimevia.gameservice.service.game.scratchplus.pojo.PlusScratchCardType;
import com.brimevia.gameservice.service.game.scratchplus.pojo.ScratchPlusBuyList;
import com.brimevia.gameservice.service.game.scratchplus.response.FetchScratchPlusStatusResp;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import org.junit.Test;

@SuppressWarnings({"rawtypes", "unchecked"})
public class GameServiceTest extends ServerTestBase {

    // Looks the service up through MobileSDK on every use rather than holding a reference.
    private GameService game() {
        return MobileSDK.getService(GameService.class);
    }

    @Test
    public void eachGameRoundPlaysItsGameAndAddsItsRewardToTheCoins() throws Exception {
        // A LinkedHashMap keeps insertion order, so the rounds run in this order and the running
        // coin total stays comparable with the balance after each one. Each key is also the path
        // segment that round's request must hit.
        Map<String, BiConsumer<String, Callback>> rounds = new LinkedHashMap<>();
        rounds.put("free_chest", (u, c) -> game().freechest(u, c));
        rounds.put("lucky_spin", (u, c) -> game().betLuckySpin(u, c));
        rounds.put("video_chest", (u, c) -> game().playVideoChest(u, c));
        rounds.put("quick_hit", (u, c) -> game().playQuickHit(u, 2, c));
        rounds.put("slots", (u, c) -> game().playSlots(u, c));
        rounds.put("classic_lucky_spin", (u, c) -> game().playClassicLuckySpin(u, "play_game", c));
        rounds.put("scratch", (u, c) -> game().playScratch(u, "slot-3", c));
        String user = newUser();
        // The balance is expected to start at zero, so coins is the running sum of every reward so
        // far and must equal the user's coins after each round.
        int coins = 0;
        for (Map.Entry<String, BiConsumer<String, Callback>> round : rounds.entrySet()) {
            JsonObject answer = json(call(c -> round.getValue().accept(user, c)));
            // Every round must send action play_game and the client name given at init, whatever
            // game it plays.
            assertEquals("/game/" + round.getKey() + "/" + user, sent().path);
            assertEquals("play_game", sent().body.get("action").getAsString());
            assertEquals("channel-a", sent().body.get("client_name").getAsString());
            coins += answer.get("reward").getAsInt();
            assertEquals(coins, answer.getAsJsonObject("user").get("coins").getAsInt());
            // Each game is played exactly once here, and the server then reports four plays left
            // for it.
            assertEquals(4, answer.getAsJsonObject("game_item").get("remaining_times").getAsInt());
        }
        // After the loop sent() holds the last round. The quick_hit request is therefore searched
        // for among all received ones, to check that the tower index 2 passed in went out as
        // game_info.from_tower_index.
        assertEquals(2, server.received.stream().filter(r -> r.path.startsWith("/game/quick_hit")).findFirst().get()
                .body.getAsJsonObject("game_info").get("from_tower_index").getAsInt());
        // The scratch round ran last, so sent() still holds it together with its slot argument.
        assertEquals("slot-3", sent().body.get("slot").getAsString());
    }

    @Test
    public void levelGamesCountTheirPlaysAndReportTheirStatus() throws Exception {
        String user = newUser();
        String[] names = {"ScratchLevel", "QuickHitLevel", "SlotsLevel", "SlotsLevel2", "SlotsLevel3",
                "LuckySpinLevel", "LuckySpinLevel2", "LuckySpinLevel3"};
        // SlotsLevel2 is played once before the batch. Its second play below brings its count to
        // 2, which the status checks rely on.
        call(c -> game().playSlotsLevel2(user, c));
        Object[] answers = {call(c -> game().playScratchLevel(user, c)), call(c -> game().playQuickHitLevel(user, 1, c)),
                call(c -> game().playSlotsLevel(user, c)), call(c -> game().playSlotsLevel2(user, c)),
                call(c -> game().playSlotsLevel3(user, c)), call(c -> game().playLuckySpinLevel(user, c)),
                call(c -> game().playLuckySpinLevel2(user, c)), call(c -> game().playLuckySpinLevel3(user, c))};
        // names[i] is the game name expected in answers[i], so the two arrays must stay in the
        // same order.
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], json(answers[i]).getAsJsonObject("level_game").getAsJsonObject("game_item").get("game_name").getAsString());
        }
        LevelGameCommonInfo status = call(c -> game().refreshLevelGameStatus(user, Collections.singletonList("SlotsLevel2"), c));
        assertEquals(2, status.playCount);
        GameConfig config = call(c -> game().refreshGameStatus(user, Arrays.asList("FreeChest", "SlotsLevel2"), c));
        // This user never opened the free chest, so it still has all 5 times, against 4 after one
        // play in the first test.
        assertEquals(5, config.freeChest.gameItem.remainingTimes);
        assertEquals(2, config.slotsLevel2.playCount);
        // The requested names go out as one comma-joined string in game_names.
        assertEquals("FreeChest,SlotsLevel2", sent().body.get("game_names").getAsString());
        config = call(c -> game().refreshScratchStatus(user, Collections.singletonList("Slots"), c));
        // refreshScratchStatus also answers with a GameConfig, here carrying both the scratch cost
        // per play and the slot game's enable flag.
        assertEquals(2, config.scratch.scratchConfig.consumingTimesPerPlay.dice);
        assertTrue(config.slotGame.gameConfig.enable);
    }

    @Test
    public void earningsInvitesAndHistoryFollowTheUser() throws Exception {
        String inviter = newUser();
        String user = newUser();
        assertEquals(5, json(call(c -> game().earnVarJunkFiles(user, c))).get("reward").getAsInt());
        assertEquals(5, json(call(c -> game().earnVarPhoneBoost(user, c))).get("reward").getAsInt());
        assertEquals(20, json(call(c -> game().dailyReward(user, c))).get("reward").getAsInt());
        // The first four rewards add up to 5 + 5 + 20 + 30 = 60 coins. A second dailyReward call
        // is refused with code 761.
        assertEquals(761, errorCode(c -> game().dailyReward(user, c)));
        assertEquals(30, json(call(c -> game().getSurpriseBounus(user, "auth-1", c))).get("reward").getAsInt());
        // Two users exist so the user can name an inviter. The balance goes from 60 to 110, so the
        // invite bonus is worth 50 coins.
        assertEquals(110, json(call(c -> game().getInviteBonus(user, inviter, c))).getAsJsonObject("user").get("coins").getAsInt());
        assertEquals(1, json(call(c -> game().fetchInvitedFriends(inviter, inviter, c))).getAsJsonArray("friends").size());

        // Balance records come newest first: the 50 of the invite, then the 30 of the surprise
        // bonus, and the next page starts with the 20 of the daily reward.
        BalanceResponse balance = call(c -> game().fetchBalance(user, 2, 0, c));
        // With offset 0 only count goes into the query, so offset is left out rather than sent as
        // 0.
        assertEquals("{count=2}", sent().query.toString());
        assertEquals(Arrays.asList(50, 30), Arrays.asList(balance.records.get(0).amount, balance.records.get(1).amount));
        int next = balance.next;
        BalanceResponse page = call(c -> game().fetchBalance(user, 2, next, c));
        assertEquals(20, page.records.get(0).amount);
        // The next value from the first page, here 2, is sent as the offset of the second page.
        assertEquals("2", sent().query.get("offset"));
        assertEquals(1, json(call(c -> game().fetchNotification(inviter, 5, 0, c))).getAsJsonArray("notifications").size());
        OrderResponse orders = call(c -> game().fetchOrder(user, 5, 3, c));
        assertEquals("3", sent().query.get("offset"));
        // This user has no orders, so the page at offset 3 is empty rather than an error.
        assertEquals(0, orders.orders.size());
    }

    @Test
    public void shopCraneMachineAndScratchPlusSpendTheCoins() throws Exception {
        String inviter = newUser();
        String user = newUser();
        // The invite bonus gives this user exactly what the skin costs. The purchase below
        // therefore leaves 0 coins, and a second one is refused with 402.
        call(c -> game().getInviteBonus(user, inviter, c));
        assertEquals("skin_gold", json(call(c -> game().fetchShop(user, c))).getAsJsonArray("products").get(2).getAsJsonObject().get("sku").getAsString());
        // fetchShop carries the client name in the query, not in a body.
        assertEquals("channel-a", sent().query.get("client_name"));
        PurchaseProductResponse bought = call(c -> game().purchaseProduct(user, "skin_gold", "coins", c));
        assertEquals(0, bought.user.coins);
        assertEquals(402, errorCode(c -> game().purchaseProduct(user, "skin_gold", "coins", c)));
        assertEquals("skin_gold", json(call(c -> game().fetchUserPackage(user, c))).getAsJsonArray("items").get(0).getAsJsonObject().get("sku").getAsString());
        // The order id from the purchase ties the e-mail to that order.
        assertEquals("a@b.c", json(call(c -> game().confirmEmailAtOrder(user, "a@b.c", bought.orderId, c))).getAsJsonObject("order").get("email").getAsString());

        JsonObject machines = json(call(c -> game().queryCranemachineStatus(user, c)));
        // Machine ids begin with the device's current country, so the first one is that country
        // followed by -1.
        assertEquals(DeviceHelper.currentCountry() + "-1", machines.getAsJsonArray("machines").get(0).getAsJsonObject().get("machine_id").getAsString());
        CranemachineGameInfo free = new CranemachineGameInfo();
        free.machineId = "m-0";
        assertNotNull(json(call(c -> game().cranemachinePlayGame(user, free, c))).get("reward"));
        // The machine chosen by the caller must travel in the request as game_info.machine_id.
        assertEquals("m-0", sent().body.getAsJsonObject("game_info").get("machine_id").getAsString());

        FetchScratchPlusStatusResp cards = call(c -> game().bonusScratchPlus(user, PlusScratchBuyChannel.VIDEO, c));
        assertEquals(1, cards.cards.size());
        String type = cards.cards.get(0).cardType;
        // The card type comes back as a string and is mapped to the enum by upper-casing it.
        // valueOf throws if no constant matches.
        PlusScratchCardType cardType = PlusScratchCardType.valueOf(type.toUpperCase());
        assertNotNull(json(call(c -> game().playStratchPlus(user, cards.cards.get(0).cardId, cardType, c))).get("is_big_win"));
        // Playing the single card uses it up, so the status afterwards lists none.
        assertTrue(((FetchScratchPlusStatusResp) call(c -> game().fetchScratchPlusStatus(user, c))).cards.isEmpty());
        ScratchPlusBuyList list = new ScratchPlusBuyList();
        // The map is keyed by the card type's value. Since the shop purchase left 0 coins, 1000
        // dice cards cannot be paid for and the buy fails with 402.
        list.cards = Collections.singletonMap(PlusScratchCardType.DICE.getValue(), 1000);
        assertEquals(402, errorCode(c -> game().buyStratchPlus(user, list, c)));
    }

    @Test
    public void offersComeFromTheConfiguredAddressWithTheDevicesFacts() throws Exception {
        String user = newUser();
        // The device id comes from Settings.Secure.ANDROID_ID. The offer address comes from the
        // gameservice.offer_url system property, which is pointed at the test server so the offer
        // request can be inspected.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        System.setProperty("gameservice.offer_url", server.url() + "prod/offer/v1/list");
        FetchOffersResponse offers = call(c -> game().fetchOffers(user, "app-1", c));
        assertEquals("app-1", offers.offers.get(0).appId);
        assertEquals(DeviceHelper.currentCountry(), sent().query.get("country"));
        assertEquals("device-1", sent().query.get("deviceId"));
    }

    @Test
    public void gameMarketGivesTheFinalAddressOrTheRedirectTheClientDoesNotFollow() throws Exception {
        String user = newUser();
        // A user with no plays gets the market home address on the test server.
        assertEquals(server.url() + "game/market_home/" + user, call(c -> game().goGameMarket(user, c)));
        call(c -> game().playSlots(user, c));
        // After a slots play the server answers with a redirect to a market URI, and that target
        // is returned as it is instead of being followed.
        assertEquals("market://details?id=Slots", call(c -> game().goGameMarket(user, c)));
        assertFalse(server.received.isEmpty());
    }
}
