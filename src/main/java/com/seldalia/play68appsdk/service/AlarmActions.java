package com.seldalia.play68appsdk.service;

import com.seldalia.play68appsdk.utils.Util;

/**
 * The actions of the library's alarm broadcasts, which AlarmReceiver tells apart.
 */
public class AlarmActions {

    public static String action() {
        return Util.PACKAGE_PREF + "ALARM";
    }

    public static String repeatAction() {
        return Util.PACKAGE_PREF + "ALARM_REPEAT";
    }
}
