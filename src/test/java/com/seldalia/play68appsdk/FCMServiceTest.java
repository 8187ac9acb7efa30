/*
 * Checks under Robolectric that FCMService passes a token to its callback and keeps it, replaces
 * it on onNewToken, logs a received message's data and notification, and subscribes a lower-case
 * country topic.
 */
package com.seldalia.play68appsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.seldalia.play68appsdk.service.FCMService;
import com.seldalia.play68appsdk.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {

    /**
     * Joins every message logged under the library's log tag, one per line, so a check can search
     * the whole log.
     */
    private static String logs() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("POTATO_PLAY_LOG")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void tokenReachesTheCallbackAndANewTokenReplacesIt() {
        List<String> tokens = new ArrayList<>();
        FCMService.requestToken(tokens::add);
        // The token arrives through a posted callback, so the main looper must run before the list
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tokens.size());
        assertFalse(TextUtils.isEmpty(tokens.get(0)));
        assertEquals(tokens.get(0), FCMService.getToken2());

        // A service-side token refresh must overwrite the stored token that getToken2 reads.
        Robolectric.setupService(FCMService.class).onNewToken("refreshed");
        assertEquals("refreshed", FCMService.getToken2());
    }

    @Test
    public void logsTheMessagesDataAndNotification() {
        // The log assertions below depend on this flag being set.
        Util.ENABLE_LOG = true;
        Bundle bundle = new Bundle();
        // Keys with the gcm.notification prefix make up the notification, and the remaining
        // non-google keys form the data map, which the check expects as {reward=gems}.
        bundle.putString("google.message_id", "m1");
        bundle.putString("reward", "gems");
        bundle.putString("gcm.notification.title", "Hello");
        bundle.putString("gcm.notification.body", "Come back");
        Robolectric.setupService(FCMService.class).onMessageReceived(new RemoteMessage(bundle));
        assertTrue(logs().contains("FCM data: {reward=gems}"));
        assertTrue(logs().contains("FCM notification Hello: Come back"));
    }

    @Test
    public void subscribesTheCountryTopic() {
        Set<String> topics = FirebaseMessaging.getInstance().topics;
        FCMService.subscribeCountryTopic("US");
        assertTrue(topics.contains("country_us"));
        int subscribed = topics.size();
        // An empty country adds no topic, so the set keeps its size.
        FCMService.subscribeCountryTopic("");
        assertEquals(subscribed, topics.size());
    }
}
