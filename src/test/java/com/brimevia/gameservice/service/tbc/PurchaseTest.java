package com.brimevia.gameservice.service.tbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.gson.JsonParser;
import com.brimevia.gameservice.service.tbc.response.ReportFailRequestService;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private GameServer server;
    private Activity unity;
    private String userId;
    private ActivityController<PurchaseActivity> purchase;

    @Before
    public void setUp() throws Exception {
        server = GameServer.start();
        unity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = unity;
        UnityPlayer.messages.clear();
        UnityUtil.init("channel-a", server.url());
        UnityUtil.signUp();
        userId = JsonParser.parseString(UnityPlayer.messages.poll(10, TimeUnit.SECONDS)[2]).getAsJsonObject().get("user_id").getAsString();
        server.received.clear();
    }

    @After
    public void tearDown() {
        // Android destroys a finished activity, which ends its billing subscription
        purchase.destroy();
        server.stop();
    }

    /** Unity's purchase call, then the activity it starts, until billing has answered. */
    private PurchaseActivity buy() {
        UnityUtil.purchase(userId, "shop-key", "gems_100", "public-key", "0.99");
        Intent intent = shadowOf(unity).getNextStartedActivity();
        purchase = Robolectric.buildActivity(PurchaseActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return purchase.get();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.call());
    }

    @Test
    public void anUnpaidPurchaseClosesWithoutReporting() {
        PurchaseActivity activity = buy();
        assertTrue(activity.isFinishing());
        assertTrue(server.received.isEmpty());
    }

    @Test
    public void aPaidPurchaseIsReportedSignedWithItsTokenAndPrice() throws Exception {
        BillingProcessor.payNextPurchase("token-7");
        final PurchaseActivity activity = buy();
        GameServer.Received report = server.received.poll(10, TimeUnit.SECONDS);
        assertEquals("/tbc/shop/purchase/" + userId, report.path);
        assertEquals("token-7", report.body.get("purchase_token").getAsString());
        assertEquals("gems_100", report.body.get("product_id").getAsString());
        assertEquals("0.99", report.body.get("price").getAsString());
        assertEquals("shop-key", report.body.get("product_key").getAsString());
        waitFor(activity::isFinishing);
        // the server refuses a report whose sec does not match its data, so nothing was stored
        assertTrue(UnityUtil.LoadFailedRequest(activity).isEmpty());
    }

    @Test
    public void aFailedReportIsStoredAndResentAtInitUntilTheServerTakesIt() throws Exception {
        GameServer down = GameServer.start();
        down.stop();
        UnityUtil.init("channel-a", down.url());
        BillingProcessor.payNextPurchase("token-8");
        final PurchaseActivity activity = buy();
        waitFor(() -> UnityUtil.LoadFailedRequest(activity).size() == 1);
        String stored = UnityUtil.LoadFailedRequest(activity).iterator().next();

        Intent resend = new Intent(unity, ReportFailRequestService.class)
                .setAction("com.brimevia.gameservice.service.tbc.response.action.report")
                .putExtra("com.brimevia.gameservice.service.tbc.response.extra.PARAM1", stored);
        unity.getSharedPreferences("unity", Context.MODE_PRIVATE).edit().clear().commit();
        Robolectric.buildService(ReportFailRequestService.class, resend).create().startCommand(0, 1);
        waitFor(() -> UnityUtil.LoadFailedRequest(activity).contains(stored));

        shadowOf(unity).clearStartedServices();
        UnityUtil.init("channel-a", server.url());
        resend = shadowOf(unity).getNextStartedService();
        Robolectric.buildService(ReportFailRequestService.class, resend).create().startCommand(0, 1);
        waitFor(() -> UnityUtil.LoadFailedRequest(activity).isEmpty());
        assertEquals("token-8", server.received.poll(1, TimeUnit.SECONDS).body.get("purchase_token").getAsString());
    }
}
