package com.seldalia.play68appsdk.lib;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * How many of the app's activities are started, kept by SdkLifecycle; above 0 the app is in front.
 */
public class ForegroundCounter {

    public static final AtomicInteger count = new AtomicInteger();

}
