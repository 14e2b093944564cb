/*
 * Exercises the purchase path from Unity's call through PurchaseActivity and billing to the server
 * report at /tbc/shop/purchase, with a billing processor whose next purchase the test can pay. A
 * paid purchase is reported with its token, product, price and key. A report that cannot reach the
 * server is stored through UnityUtil and resent by ReportFailRequestService, which init starts,
 * until a server accepts it. Each test signs up first and then clears the received queue, so the
 * queue holds only what the purchase sends.
 */
package com.brimevia.gameservice.service.tbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.brimevia.gameservice.ServerTestBase;
import com.brimevia.gameservice.service.tbc.response.ReportFailRequestService;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PurchaseTest extends ServerTestBase {

    private String userId;
    private ActivityController<PurchaseActivity> purchase;

    @Override
    protected void init(String url) {
        // The purchase and resend intents are later read from this activity's shadow, so it is
        // made Unity's current activity before init.
        UnityPlayer.currentActivity = activity;
        UnityUtil.init("channel-a", url);
    }

    @Before
    public void signUp() throws Exception {
        userId = newUser();
        server.received.clear();
    }

    @After
    public void destroyPurchase() {
        // Android destroys a finished activity, which ends its billing subscription
        purchase.destroy();
    }

    /** Unity's purchase call, then the activity it starts, until billing has answered. */
    private PurchaseActivity buy() {
        UnityUtil.purchase(userId, "shop-key", "gems_100", "public-key", "0.99");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        purchase = Robolectric.buildActivity(PurchaseActivity.class, intent).setup();
        // Running the main looper's queued work lets the activity get through billing before the
        // caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return purchase.get();
    }

    /**
     * Polls up to 100 times at 100 ms, about 10 seconds, for work done outside the test thread. It
     * then asserts once more, so a timeout fails the test instead of passing quietly.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.call());
    }

    @Test
    public void anUnpaidPurchaseClosesWithoutReporting() {
        // No payment was queued, so the activity finishes without sending anything.
        assertTrue(buy().isFinishing());
        assertTrue(server.received.isEmpty());
    }

    @Test
    public void aPaidPurchaseIsReportedSignedWithItsTokenAndPrice() throws Exception {
        // The queued token is the one the report must carry.
        BillingProcessor.payNextPurchase("token-7");
        final PurchaseActivity bought = buy();
        // The report may arrive after buy returns, so the test waits for it for up to 10 seconds.
        GameServer.Received report = server.received.poll(10, TimeUnit.SECONDS);
        assertEquals("/tbc/shop/purchase/" + userId, report.path);
        assertEquals("token-7", report.body.get("purchase_token").getAsString());
        assertEquals("gems_100", report.body.get("product_id").getAsString());
        assertEquals("0.99", report.body.get("price").getAsString());
        assertEquals("shop-key", report.body.get("product_key").getAsString());
        // The activity may finish only after the report arrives, so it is awaited rather than
        // checked at once.
        waitFor(bought::isFinishing);
        // the server refuses a report whose sec does not match its data, so nothing was stored
        assertTrue(UnityUtil.LoadFailedRequest(bought).isEmpty());
    }

    @Test
    public void aFailedReportIsStoredAndResentAtInitUntilTheServerTakesIt() throws Exception {
        // Starting and then stopping a server leaves an address where nothing listens, so every
        // report to it fails to connect.
        GameServer down = GameServer.start();
        down.stop();
        init(down.url());
        BillingProcessor.payNextPurchase("token-8");
        final PurchaseActivity bought = buy();
        // The failed report is stored as a single entry, and that stored string is what gets
        // resent.
        waitFor(() -> UnityUtil.LoadFailedRequest(bought).size() == 1);
        String stored = UnityUtil.LoadFailedRequest(bought).iterator().next();

        Intent resend = new Intent(activity, ReportFailRequestService.class)
                .setAction("com.brimevia.gameservice.service.tbc.response.action.report")
                .putExtra("com.brimevia.gameservice.service.tbc.response.extra.PARAM1", stored);
        // Clearing the stored requests first means the next check can pass only if this resend,
        // failing again against the dead address, stored the request anew.
        activity.getSharedPreferences("unity", Context.MODE_PRIVATE).edit().clear().commit();
        Robolectric.buildService(ReportFailRequestService.class, resend).create().startCommand(0, 1);
        waitFor(() -> UnityUtil.LoadFailedRequest(bought).contains(stored));

        // Older service starts are discarded so that the next started service is the one this init
        // launches.
        shadowOf(activity).clearStartedServices();
        init(server.url());
        // Init with the live address starts a resend for the stored report. Running it empties the
        // store and delivers token-8 to the server.
        resend = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(ReportFailRequestService.class, resend).create().startCommand(0, 1);
        waitFor(() -> UnityUtil.LoadFailedRequest(bought).isEmpty());
        assertEquals("token-8", server.received.poll(1, TimeUnit.SECONDS).body.get("purchase_token").getAsString());
    }
}
