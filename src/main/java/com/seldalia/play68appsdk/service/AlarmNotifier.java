/*
 * Builds and posts the notification for a fired alarm through one shared instance. On API 26 and
 * above it first creates the channel that the builder needs. The notification uses the app icon,
 * the given title and body, and auto-cancels when tapped.
 */
package com.seldalia.play68appsdk.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.seldalia.play68appsdk.utils.Util;

import java.util.Objects;

/**
 * Posts the notification of a fired alarm; tapping it opens the app.
 */
public class AlarmNotifier {

    private static final String CHANNEL_ID = "pp_alarm";
    private static final AlarmNotifier instance = new AlarmNotifier();

    public static AlarmNotifier getInstance() {
        return instance;
    }

    public void show(Context context, String id, String title, String body) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Channels exist only from API 26. Calling createNotificationChannel on every show is
        // allowed, and a channel that already has this id is not duplicated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Alarm", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent the notification still posts, just without a tap action.
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, Util.getPendingIntentFlag()));
        }
        // One notification per alarm id: the same id replaces its own, other ids show beside it.
        manager.notify(Objects.hashCode(id), builder.build());
    }
}
