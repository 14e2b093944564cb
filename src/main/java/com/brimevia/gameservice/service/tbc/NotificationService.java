/*
 * Android service that schedules local notifications on a main-thread Handler. onStartCommand
 * reads the title, content, id and target time from the intent and posts a delayed task that
 * builds and shows the notification; other commands only keep the service started. Pending tasks
 * live only in this object and are dropped in onDestroy, so a notification that has not yet been
 * shown is lost if the service stops.
 */
package com.brimevia.gameservice.service.tbc;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Started by UnityUtil. The extra "command_start_report" selects the command:
 * "start_report" keeps the service running, "command_start_notification" shows a notification
 * at the absolute time UnityUtil.NOTIFY_TIME.
 */
public class NotificationService extends Service {

    private static final String CHANNEL_ID = "game_notification";

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as the system delivers on a sticky restart, skips scheduling.
        if (intent != null && "command_start_notification".equals(intent.getStringExtra("command_start_report"))) {
            final String title = intent.getStringExtra(UnityUtil.NOTIFY_TITLE);
            final String content = intent.getStringExtra(UnityUtil.NOTIFY_CONTENT);
            final int id = intent.getIntExtra(UnityUtil.NOTIFY_ID, 0);
            // Target time minus now. A past or missing time gives a negative delay, which is
            // clamped to 0 so the notification shows at once; for example, a target 1000 ms ago
            // gives -1000, which becomes 0.
            long delay = intent.getLongExtra(UnityUtil.NOTIFY_TIME, 0) - System.currentTimeMillis();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNotification(title, content, id);
                }
            }, Math.max(0, delay));
        }
        return START_STICKY;
    }

    private void showNotification(String title, String content, int id) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Channels exist from API 26; creating an existing channel again has no effect, so this
        // runs for every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Game", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        // Posting with an id already shown replaces that notification; a missing id extra defaults
        // to 0, so such notifications replace each other.
        manager.notify(id, builder.build());
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
