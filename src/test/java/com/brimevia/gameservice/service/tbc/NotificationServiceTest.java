/*
 * Runs UnityUtil's notification helpers under Robolectric. Starting one only records a service
 * intent, which the test turns into a live NotificationService so its scheduled post can be seen
 * on the shadow NotificationManager as the main looper's clock advances. The helpers without a
 * context argument start their service on the activity installed as UnityPlayer.currentActivity,
 * which is why setUp sets it first.
 */
package com.brimevia.gameservice.service.tbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import com.unity3d.player.UnityPlayer;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
    }

    @Test
    public void aScheduledNotificationShowsOnceItsTimeHasCome() {
        UnityUtil.startNotificationService("Chest ready", "Open your free chest", 7, 60000);
        // Robolectric only records the start. Building the service from that intent and running
        // startCommand is what schedules the notification.
        Robolectric.buildService(NotificationService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // At 55 of the 60 seconds nothing has been posted. The next 5 seconds reach the delay, and
        // id 7 then appears with the given title and text.
        ShadowLooper.idleMainLooper(55, TimeUnit.SECONDS);
        assertNull(shadowOf(manager).getNotification(7));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("Chest ready", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Open your free chest", notification.extras.getString(Notification.EXTRA_TEXT));

        // the form for a caller's own context; a time already due shows at once
        UnityUtil.startNotificationService(activity, "Spin", "Your spin is ready", 8, 0);
        Robolectric.buildService(NotificationService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 2);
        // Idling without a duration runs the tasks already due, which is enough for a 0 ms delay.
        ShadowLooper.idleMainLooper();
        assertEquals("Spin", shadowOf(manager).getNotification(8).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void stopStopsTheServiceOnlyWhenItIsRunning() {
        // No service is running yet, so stop must not issue a stop request.
        UnityUtil.stopNotificationService();
        assertNull(shadowOf(activity).getNextStoppedService());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, NotificationService.class);
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Listing the service in the shadow ActivityManager is what makes isRunning report true,
        // and only then does stop reach the service.
        shadowOf(manager).setServices(Collections.singletonList(running));
        assertTrue(UnityUtil.isRunning(activity));
        UnityUtil.stopNotificationService();
        assertEquals(NotificationService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }
}
