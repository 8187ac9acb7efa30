package com.seldalia.play68appsdk.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The app's activity in front, kept by SdkLifecycle; weakly held so that it never leaks.
 */
public class TopActivityHolder {

    private static WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    public static void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }
}
