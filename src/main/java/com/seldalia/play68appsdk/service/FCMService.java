/*
 * Wraps Firebase Cloud Messaging for the app. requestToken fetches the messaging token
 * asynchronously and caches it in a static field, and onNewToken overwrites that field when
 * Firebase issues a new token. getToken2 returns the cached value, which is null until one of
 * those two paths has stored a token. Incoming messages are only logged. subscribeCountryTopic
 * subscribes the device to a topic derived from a country code.
 */
package com.seldalia.play68appsdk.service;

import android.app.Activity;
import android.text.TextUtils;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.seldalia.play68appsdk.utils.TopActivityHolder;
import com.seldalia.play68appsdk.utils.Util;

import java.util.Locale;
import java.util.Map;

public class FCMService extends FirebaseMessagingService {

    public interface TokenCallback {
        void onToken(String token);
    }

    /**
     * Shared by the static helpers and the service callbacks: written from task listeners and
     * onNewToken, and read through getToken2.
     */
    private static String token;

    public static void requestToken(TokenCallback callback) {
        // The Installations token is fetched with a forced refresh, but only its success or
        // failure is logged; the result is neither stored nor passed to the callback.
        FirebaseInstallations.getInstance()
                .getToken(true).addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        Util.log("Installation auth token received");
                    } else {
                        Util.log("Unable to get Installation auth token");
                    }
                });

        // The listener runs later, so requestToken returns before any token exists. The callback
        // fires only on success with a non-empty token, so on failure it is never called.
        FirebaseMessaging.getInstance()
                .getToken().addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Util.log("FCM getToken failed, Exception: " + (task.getException() != null ? task.getException().toString() : ""));
                        return;
                    }

                    String result = task.getResult();
                    if (!TextUtils.isEmpty(result)) {
                        token = result;
                        if (callback != null) {
                            callback.onToken(result);
                        }
                        Util.log("FCM token: " + token);
                    }
                });
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Activity topActivity = TopActivityHolder.getTopActivity();
        // The message id is logged only when a top activity exists and the app is debuggable; with
        // no activity in front this is skipped.
        if (topActivity != null && Util.isDebug(topActivity)) {
            Util.log("FCM remoteMessage: " + remoteMessage.getMessageId());
        }
        Map<String, String> data = remoteMessage.getData();
        if (data.size() > 0) {
            Util.log("FCM data: " + data);
        }
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            StringBuilder builder = new StringBuilder();
            String title = notification.getTitle();
            String body = notification.getBody();
            // A null title or body is appended as the text "null".
            builder.append(title).append(": ").append(body);
            Util.log("FCM notification " + builder.toString());
        }
    }

    @Override
    public void onNewToken(String newToken) {
        token = newToken;
    }

    public static void subscribeCountryTopic(String country) {
        if (TextUtils.isEmpty(country)) {
            return;
        }
        // Example: "US" becomes topic "country_us". Locale.ROOT keeps lowercasing independent of
        // the device language, avoiding cases such as the Turkish dotless i.
        String topic = "country_" + country.toLowerCase(Locale.ROOT);
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(task -> {
            Util.log("FCM subscribe country topic " + task.isSuccessful());
        });
    }

    public static String getToken2() {
        return token;
    }
}
