/*
 * Checks the UnityUtil entry points that Unity calls. Each network call answers asynchronously
 * with a message to a named Unity callback, which answer reads from UnityPlayer.messages and
 * parses as JSON, while request takes the newest request the test server saw. Tests that need a
 * user call signUp, which also empties the server's queue so later requests stand alone. Other
 * tests cover the intents started on the shared activity, values read from the device and
 * preferences, and the begin-time counter.
 */
package com.brimevia.gameservice.service.tbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brimevia.gameservice.ServerTestBase;
import com.brimevia.gameservice.common.cache.MobileSDKInitalCache;
import com.brimevia.gameservice.network.ErrorCode;
import com.brimevia.gameservice.service.tbc.request.TbcPurchaseReq;
import com.brimevia.gameservice.service.tbc.response.ReportFailRequestService;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class UnityUtilTest extends ServerTestBase {

    @Override
    protected void init(String url) {
        UnityPlayer.currentActivity = activity;
        // Old messages are dropped at each init so that answer sees only callbacks caused by the
        // current test.
        UnityPlayer.messages.clear();
        UnityUtil.init("channel-a", url);
    }

    private static JsonObject answer(String method) throws InterruptedException {
        // Each message is an array whose index 1 is the callback method and index 2 its JSON
        // payload. If no message arrives within 10 seconds, poll gives null and the test fails on
        // the index.
        String[] message = UnityPlayer.messages.poll(10, TimeUnit.SECONDS);
        assertEquals(method, message[1]);
        return JsonParser.parseString(message[2]).getAsJsonObject();
    }

    private GameServer.Received request() throws InterruptedException {
        // pollLast takes the newest request, the one just caused, even if others are still queued.
        return server.received.pollLast(10, TimeUnit.SECONDS);
    }

    private String signUp() throws InterruptedException {
        UnityUtil.signUp();
        String userId = answer("signUpCallback").get("user_id").getAsString();
        // The sign-up request is dropped so that request afterwards returns only what the test
        // itself causes.
        server.received.clear();
        return userId;
    }

    @Test
    public void initFillsTheSettingsResendsStoredPurchasesAndStartsReporting() {
        TbcPurchaseReq failed = new TbcPurchaseReq();
        failed.purchaseToken = "token-1";
        UnityUtil.SaveFailedRequest(activity, failed);
        // The stored failed purchase must be resent by init. Earlier starts are cleared so that
        // the two services init starts are read in order.
        shadowOf(activity).clearStartedServices();
        UnityUtil.init("channel-b", server.url());

        assertEquals("channel-b", MobileSDKInitalCache.getInstance().getClientName());
        assertEquals(server.url(), MobileSDKInitalCache.getInstance().getServerAddress());
        // Init first starts the resend service carrying the stored token, then NotificationService
        // with the start_report command.
        Intent resend = shadowOf(activity).getNextStartedService();
        assertEquals(ReportFailRequestService.class.getName(), resend.getComponent().getClassName());
        assertTrue(resend.getExtras().toString().contains("token-1"));
        Intent report = shadowOf(activity).getNextStartedService();
        assertEquals(NotificationService.class.getName(), report.getComponent().getClassName());
        assertEquals("start_report", report.getStringExtra("command_start_report"));
    }

    @Test
    public void signUpThenLoginAnswersWithTheSameUserAndAnUnknownUserGetsTheErrorCode() throws Exception {
        String userId = signUp();
        // Logging in an existing user answers through the same signUpCallback as sign-up.
        UnityUtil.loginWithExsitUser(userId);
        assertEquals(userId, answer("signUpCallback").get("user_id").getAsString());

        UnityUtil.loginWithExsitUser("nobody");
        JsonObject error = answer("signErrorCallback");
        // An unknown user gets its error on signErrorCallback, with code 404 and the message
        // ErrorCode keeps for that code.
        assertEquals(404, error.get("code").getAsInt());
        assertEquals(ErrorCode.getErrorMsg(404), error.get("detailMessage").getAsString());
    }

    @Test
    public void timeDiamondsAndScoreReachTheirCallbacks() throws Exception {
        String userId = signUp();
        UnityUtil.syncTime(userId);
        assertTrue(answer("syncTimeCallback").get("timestamp").getAsLong() > 0);

        // The caller's action and client_name are replaced: the request carries
        // update_diamond_count and the client name given to init.
        UnityUtil.updateDiamond(userId, "{\"diamond_count\": 42, \"action\": \"other\", \"client_name\": \"x\"}");
        assertEquals(42, answer("updateDiamondCallback").get("diamonds").getAsInt());
        JsonObject sent = request().body;
        assertEquals("update_diamond_count", sent.get("action").getAsString());
        assertEquals("channel-a", sent.get("client_name").getAsString());

        // Syncing 40 when the server holds 42 reports is_synced false and returns the server's 42.
        UnityUtil.syncDiamond(userId, 40);
        JsonObject sync = answer("syncDiamondCallback");
        assertEquals(42, sync.get("diamonds").getAsInt());
        assertFalse(sync.get("is_synced").getAsBoolean());

        // This user has no score yet, so 1200 is a new best, and its one-entry sequence is sent as
        // an array.
        UnityUtil.syncScore(userId, 1200, "[{\"score\": 1200, \"timestamp\": 75}]");
        assertTrue(answer("syncScoreCallback").get("is_new_highest_score").getAsBoolean());
        assertEquals(1, request().body.getAsJsonArray("score_sequence").size());
        // A sequence that is not valid JSON is sent as an empty array instead of failing the call.
        // Since 900 is below the 1200 already kept, it is no new best.
        UnityUtil.syncScore(userId, 900, "not json");
        assertFalse(answer("syncScoreCallback").get("is_new_highest_score").getAsBoolean());
        assertEquals(0, request().body.getAsJsonArray("score_sequence").size());

        UnityUtil.leaderBoard(userId);
        // The leaderboard then shows the 1200 kept from the first sync.
        assertEquals(1200, answer("leaderBoardCallback").getAsJsonObject("score_info").get("score").getAsInt());
    }

    @Test
    public void storeAndFeedbackOpenTheAppWhenItIsInstalledElseTheWebPage() {
        // With nothing installed to open market URIs, the store opens as the web page for this
        // package.
        UnityUtil.goToGooglePlayStore();
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        // Once an activity resolves the market intent, the same call opens the market URI instead.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);
        UnityUtil.goToGooglePlayStore();
        assertEquals(market.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());

        // feedback first opens the page address built from FACEBOOK_URL and FACEBOOK_PAGE_ID.
        UnityUtil.feedback();
        String page = UnityUtil.FACEBOOK_URL + UnityUtil.FACEBOOK_PAGE_ID;
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
        // With this package installed at this version code, feedback opens the same page wrapped
        // in the app's facewebmodal URI instead.
        install("com.facebook.katana", 3002850);
        UnityUtil.feedback();
        assertEquals("fb://facewebmodal/f?href=" + page, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Registers a package with the shadow package manager, which is how these tests make an app
     * count as installed.
     */
    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void playServicesAndInstallKeyAreReadFromTheDevice() {
        // Play services count as available only once the com.google.android.gms package is
        // installed.
        assertFalse(UnityUtil.isGoogleServiceAvailable());
        install("com.google.android.gms", 1);
        assertTrue(UnityUtil.isGoogleServiceAvailable());

        // The install key is read from the UnityUtil.INSTALL preferences under INSTALL_KEY.
        activity.getSharedPreferences(UnityUtil.INSTALL, Context.MODE_PRIVATE).edit().putString(UnityUtil.INSTALL_KEY, "k-1").commit();
        assertEquals("k-1", UnityUtil.getGoogleInstallKey());
    }

    @Test
    public void reportAppFlyerHelperUpdatesTheUserCategory() throws Exception {
        String userId = signUp();
        UnityUtil.reportAppFlyerHelper(userId, "Non-organic");
        GameServer.Received sent = request();
        assertEquals("/user/" + userId, sent.path);
        assertEquals("update_user", sent.body.get("action").getAsString());
        // The category goes to /user/{id} as update_user, and simple_user_info is sent as a JSON
        // string, not an object.
        assertEquals("{\"category\":\"Non-organic\"}", sent.body.get("simple_user_info").getAsString());
    }

    @Test
    public void beginTimeCountsWholeSecondsUpTo90() throws Exception {
        UnityUtil.ApplicationBegin();
        // Right after ApplicationBegin less than a second has passed, so the time is 0.
        assertEquals(0, UnityUtil.getBeginTime());
        // The start time is moved back by reflection instead of waiting. 45300 ms ago gives 45
        // whole seconds, dropping the 300 ms, and 91000 ms ago is capped at 90.
        Field begin = UnityUtil.class.getDeclaredField("mApplicationBegin");
        begin.setAccessible(true);
        begin.setLong(null, System.currentTimeMillis() - 45300);
        assertEquals(45, UnityUtil.getBeginTime());
        begin.setLong(null, System.currentTimeMillis() - 91000);
        assertEquals(90, UnityUtil.getBeginTime());
    }

    @Test
    public void rewardAndPurchaseSyncFailAreSentToUnity() throws Exception {
        UnityUtil.addFyberRewardToUser(5);
        String[] reward = UnityPlayer.messages.poll(1, TimeUnit.SECONDS);
        assertEquals("AddFyberRewardToUser", reward[1]);
        // The int reward 5 reaches Unity as the text 5.0.
        assertEquals("5.0", reward[2]);

        TbcPurchaseReq request = new TbcPurchaseReq();
        request.productId = "gems_100";
        // A purchase that could not be synced is passed to Unity together with its product_id.
        UnityUtil.NotifyPurchaseSyncFail(request);
        assertEquals("gems_100", answer("PurchaseSyncErrorCallback").get("product_id").getAsString());
        // A null message becomes the string null rather than an exception.
        assertEquals("null", UnityUtil.handleMsg(null));
    }
}
