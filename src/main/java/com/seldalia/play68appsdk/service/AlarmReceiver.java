/*
 * Handles alarm broadcasts. Intents without an action are dropped, and repeating alarms are only
 * logged. A one-shot alarm reads the id, title and body extras, removes the id from the stored
 * timer map, and passes the rest to AlarmNotifier to show.
 */
package com.seldalia.play68appsdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.seldalia.play68appsdk.lib.ForegroundCounter;
import com.seldalia.play68appsdk.lib.Store;
import com.seldalia.play68appsdk.utils.Util;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent with no action would match neither branch below, so it returns before any
        // work.
        if (intent.getAction() == null) {
            return;
        }

        // This only logs; the alarm is still handled while the app is in front.
        if (ForegroundCounter.count.get() > 0) {
            Util.log("App is onFront.");
        }

        if (intent.getAction().equals(AlarmActions.repeatAction())) {
            Util.log("AlarmReceiver action repeating");
        } else if (intent.getAction().equals(AlarmActions.action())) {
            Util.log("AlarmReceiver action");
            String id = intent.getStringExtra("id");
            String title = intent.getStringExtra("title");
            String body = intent.getStringExtra("body");
            // Without title or body there is nothing to show, so the stored id entry is also left
            // in place.
            if (title == null || body == null) {
                Util.log("AlarmReceiver title or body null: " + title + " " + body);
                return;
            }
            // Removing the id from "pp_alarm_timer_map" marks this timer as fired; a null or empty
            // id skips removal but the notification is still shown.
            if (!TextUtils.isEmpty(id)) {
                Store.removeMapValue(context, "pp_alarm_timer_map", id);
            }
            AlarmNotifier.getInstance().show(context, id, title, body);
        }
    }
}
