/*
 * Tracks which of the app's activities is in front and how many are started, feeding
 * TopActivityHolder and ForegroundCounter from the application's lifecycle callbacks. setup is the
 * entry point: it registers one callback set per Application object and then refreshes the top
 * activity, because the callbacks only see lifecycle events that come later. Resume sets the top,
 * start and stop move the counter, and destroy runs refresh so that a dead top activity is
 * cleared.
 */
package com.seldalia.play68appsdk.classes;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.seldalia.play68appsdk.lib.ForegroundCounter;
import com.seldalia.play68appsdk.utils.TopActivityHolder;
import com.seldalia.play68appsdk.utils.Util;

/**
 * The SDK's activity tracking: feeds TopActivityHolder and ForegroundCounter.
 */
public class SdkLifecycle {

    /**
     * The application that already carries the callbacks; comparing against it stops a second
     * setup call on the same application from registering duplicates, which would count each start
     * twice.
     */
    private static Application trackedApplication;

    /**
     * Registers the tracking once per application and takes the given activity as the top.
     */
    public static void setup(Activity activity) {
        Application application = activity.getApplication();
        if (application != trackedApplication) {
            trackedApplication = application;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    ForegroundCounter.count.incrementAndGet();
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    TopActivityHolder.setTopActivity(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    ForegroundCounter.count.decrementAndGet();
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    refresh(activity);
                }
            });
        }
        // Runs on every setup call, so the passed activity becomes the top even if it resumed
        // before tracking began.
        refresh(activity);
    }

    /**
     * A live activity becomes the top; a finishing or destroyed one that is the top is cleared.
     */
    public static void refresh(Activity activity) {
        if (Util.isLive(activity)) {
            TopActivityHolder.setTopActivity(activity);
        } else if (TopActivityHolder.getTopActivity() == activity) {
            TopActivityHolder.setTopActivity(null);
        }
    }
}
