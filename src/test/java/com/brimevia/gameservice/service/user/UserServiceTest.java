/*
 * Drives UserService calls against the in-process GameServer. Each test checks both the parsed
 * answer and the last request the server received, read through sent(). Expected numbers follow
 * from the server's fixed rewards and prices and from the users made by newUser.
 */
package com.brimevia.gameservice.service.user;

import static org.junit.Assert.assertEquals;

import com.brimevia.gameservice.ServerTestBase;
import com.brimevia.gameservice.base.MobileSDK;
import com.brimevia.gameservice.service.game.GameService;
import com.brimevia.gameservice.service.user.request.SnsLoginRequest;
import com.brimevia.gameservice.service.user.response.FetchCardsResponse;
import com.brimevia.gameservice.service.user.response.IpApiResponse;
import com.brimevia.gameservice.service.user.response.LoginResponse;
import com.brimevia.gameservice.service.user.response.RedeemGiftResponse;
import com.brimevia.gameservice.service.user.response.UpdateUserResponse;

import org.junit.Test;

public class UserServiceTest extends ServerTestBase {

    private UserService users() {
        return MobileSDK.getService(UserService.class);
    }

    @Test
    public void signUpSendsTheNameAndAdvertiseIdAndAnEmptyNameKeepsTheDefault() throws Exception {
        LoginResponse ann = call(c -> users().signUp(() -> "ad-1", "Ann", c));
        assertEquals("Ann", ann.name);
        assertEquals("ad-1", sent().body.getAsJsonObject("device_info").get("advertise_id").getAsString());
        assertEquals("sign_in", sent().body.get("action").getAsString());
        // The server falls back to guest only when user.name is absent or null, so this passes
        // only if an empty name is left out of the request rather than sent as an empty string.
        LoginResponse guest = call(c -> users().signUp(() -> "ad-2", "", c));
        assertEquals("guest", guest.name);
    }

    @Test
    public void snsLoginBindsTheAccountAndLogsInItsUserLater() throws Exception {
        String first = newUser();
        SnsLoginRequest sns = new SnsLoginRequest();
        sns.provider = "facebook";
        sns.token = "fb-1";
        assertEquals(first, ((LoginResponse) call(c -> users().snsLogin(first, sns, c))).userId);
        assertEquals("bind_sns_account", sent().body.get("action").getAsString());
        String second = newUser();
        // The server matches the provider-and-token pair against every player's stored binding, so
        // a second user presenting the same Facebook token is answered with the first user's id.
        assertEquals(first, ((LoginResponse) call(c -> users().snsLogin(second, sns, c))).userId);
    }

    @Test
    public void historySendsOnlyTheOffsetWhenTheLimitIs0() throws Exception {
        String user = newUser();
        // With limit 0 no limit parameter is sent, and the server then uses its own default of 20.
        // The server keeps query parameters in arrival order, so offset printing before limit also
        // shows the order they were sent in.
        call(c -> users().fetchBalance(user, 0, 0, c));
        assertEquals("{offset=0}", sent().query.toString());
        call(c -> users().fetchBalance(user, 1, 5, c));
        assertEquals("{offset=1, limit=5}", sent().query.toString());
        call(c -> users().fetchOrders(user, 2, 0, c));
        assertEquals("/user/orders/" + user + " {offset=2}", sent().path + " " + sent().query);
        call(c -> users().fetchOrders(user, 0, 3, c));
        assertEquals("{offset=0, limit=3}", sent().query.toString());
    }

    @Test
    public void updateUserAndRefreshCoinsShareTheEndpointAndDifferByAction() throws Exception {
        String user = newUser();
        UpdateUserResponse updated = call(c -> users().updateUser(user, "{\"category\":\"SelfTraffic\"}", c));
        assertEquals(user, updated.user.userId);
        assertEquals("update_user", sent().body.get("action").getAsString());
        // The server changes nothing for any action other than update_user on this path; it only
        // returns the user.
        call(c -> users().refreshUserCoins(user, c));
        assertEquals("/user/" + user + " refresh_user_coins", sent().path + " " + sent().body.get("action").getAsString());
    }

    @Test
    public void bonusesRedeemCardsAndLevelFollowTheUsersCoins() throws Exception {
        String inviter = newUser();
        String user = newUser();
        // skin_gold costs 50 coins and a new user has none, so the server refuses with 402. The
        // invite bonus then adds 50 coins, so the redeem below leaves exactly 0.
        assertEquals(402, errorCode(c -> users().redeem(user, "skin_gold", "US", c)));
        call(c -> MobileSDK.getService(GameService.class).getInviteBonus(user, inviter, c));
        RedeemGiftResponse redeemed = call(c -> users().redeem(user, "skin_gold", "US", c));
        assertEquals(0, redeemed.user.coins);
        assertEquals("US", sent().body.get("country_code").getAsString());

        assertEquals(15, json(call(c -> users().getSocialBonus(user, "facebook", c))).get("reward").getAsInt());
        // Each provider's social bonus can be claimed once per user, so the repeat is refused with
        // 761.
        assertEquals(761, errorCode(c -> users().getSocialBonus(user, "facebook", c)));
        assertEquals(15, json(call(c -> users().getFollowBonus(user, "instagram", c))).get("reward").getAsInt());
        assertEquals(5, json(call(c -> users().getLockScreenBonus(user, true, c))).get("reward").getAsInt());
        assertEquals(0, json(call(c -> users().getLockScreenBonus(user, false, c))).get("reward").getAsInt());
        // Coins are now 0 + 15 + 15 + 5 + 0 = 35, and the server's level is 1 + 35 / 100 = 1.
        assertEquals(1, json(call(c -> users().refreshUserLevel(user, c))).get("level").getAsInt());
        FetchCardsResponse shelf = call(c -> users().fetchCardShelf(user, "scratch", c));
        // The shelf id is the last path segment, so each card id is prefixed with "scratch:" and
        // the cards follow the server's fixed game order, with gold_rush first.
        assertEquals("scratch:gold_rush", shelf.cards.get(0).cardId);
    }

    @Test
    public void ipLookupGoesThroughTheServerAddress() throws Exception {
        IpApiResponse ip = call(c -> users().getIpApiInfo(c));
        assertEquals("127.0.0.1", ip.ip);
        // The returned ip is the caller's address as the local server sees it, and the key travels
        // as a query parameter on /ip_api.
        assertEquals("/ip_api YOUR_IP_API_KEY", sent().path + " " + sent().query.get("key"));
    }
}
