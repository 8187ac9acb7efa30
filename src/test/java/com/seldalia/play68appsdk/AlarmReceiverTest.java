/*
 * Robolectric tests of AlarmReceiver. fire stores a timer value of 60 for an alarm id, delivers an
 * alarm broadcast carrying id, title and body straight to onReceive, and returns every
 * notification posted in the application. A complete alarm should post one auto-cancelling
 * notification and clear its timer entry. An alarm without a body should post nothing and leave
 * its timer in place.
 */
package com.seldalia.play68appsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.seldalia.play68appsdk.lib.Store;
import com.seldalia.play68appsdk.service.AlarmActions;
import com.seldalia.play68appsdk.service.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    /**
     * Name of the stored timer map; it must match the map that AlarmReceiver clears.
     */
    private static final String TIMERS = "pp_alarm_timer_map";

    private final Application app = RuntimeEnvironment.getApplication();

    private List<Notification> fire(String id, String title, String body) {
        Store.putMapValue(app, TIMERS, id, 60);
        Intent alarm = new Intent(AlarmActions.action()).putExtra("id", id).putExtra("title", title).putExtra("body", body);
        new AlarmReceiver().onReceive(app, alarm);
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void postsTheAlarmAndForgetsItsTimer() {
        List<Notification> posted = fire("daily-bonus", "Bonus", "Your bonus is ready");
        assertEquals(1, posted.size());
        assertEquals("Bonus", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your bonus is ready", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertTrue((posted.get(0).flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // A cleared entry reads back as 0, the value Store gives for a missing key.
        assertEquals(0, Store.getMapValue(app, TIMERS, "daily-bonus"));
    }

    @Test
    public void dropsAnAlarmWithoutBody() {
        assertTrue(fire("no-body", "Bonus", null).isEmpty());
        // The timer keeps its 60, so a dropped alarm does not count as fired.
        assertEquals(60, Store.getMapValue(app, TIMERS, "no-body"));
    }
}
