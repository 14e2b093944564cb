/*
 * The bridge replies through UnityPlayer's message queue, so every bridge call here is followed by
 * exactly one await that pairs it with its reply. Only the sign-up reply is read, for the user id
 * that every later call uses. Nothing is asserted, and the run ends with a direct GameService
 * call.
 */
package com.brimevia.gameservice;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.brimevia.gameservice.base.Callback;
import com.brimevia.gameservice.base.MobileSDK;
import com.brimevia.gameservice.network.ActionException;
import com.brimevia.gameservice.service.game.GameService;
import com.brimevia.gameservice.service.game.response.PlayGameResponse;
import com.brimevia.gameservice.service.tbc.UnityUtil;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does Unity's part, and no more: starts the game server stand-in, sets the activity, inits the SDK
 * and makes bridge calls; UnityPlayer prints every message the SDK sends back.
 * Run: mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * Returns the third element of the next queued message, or null if none arrives within 10
     * seconds; a reply that comes late is then taken by the next await instead.
     */
    private static String await() throws InterruptedException {
        String[] message = UnityPlayer.messages.poll(10, TimeUnit.SECONDS);
        return message == null ? null : message[2];
    }

    @Test
    public void run() throws Exception {
        GameServer server = GameServer.start();
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityUtil.init("example-channel", server.url());

        UnityUtil.signUp();
        // If the sign-up reply timed out, parsing the null here throws.
        String userId = JsonParser.parseString(await()).getAsJsonObject().get("user_id").getAsString();
        UnityUtil.loginWithExsitUser(userId);
        await();
        UnityUtil.syncTime(userId);
        await();
        // The update sends its count inside a JSON string, while the sync passes a plain int.
        UnityUtil.updateDiamond(userId, "{\"diamond_count\": 42}");
        await();
        UnityUtil.syncDiamond(userId, 40);
        await();
        // Each score sync sends a total with a JSON list of score and timestamp entries; the
        // second sync reports 900 after 1200.
        UnityUtil.syncScore(userId, 1200, "[{\"score\": 500, \"timestamp\": 30}, {\"score\": 1200, \"timestamp\": 75}]");
        await();
        UnityUtil.syncScore(userId, 900, "[{\"score\": 900, \"timestamp\": 60}]");
        await();
        UnityUtil.leaderBoard(userId);
        await();

        // This call uses a typed Callback, so a latch counted down on either branch takes the
        // place of await.
        final CountDownLatch done = new CountDownLatch(1);
        MobileSDK.getService(GameService.class).playSlots(userId, new Callback<PlayGameResponse>() {
            @Override
            public void handle(PlayGameResponse response) {
                System.out.println("GameService.playSlots: " + new Gson().toJson(response));
                done.countDown();
            }

            @Override
            public void exception(ActionException e) {
                System.out.println("GameService.playSlots failed: " + e.code + " " + e.getMessage());
                done.countDown();
            }
        });
        // The await result goes unchecked, so a timeout only ends the wait before the server
        // stops.
        done.await(10, TimeUnit.SECONDS);
        server.stop();
    }
}
