/*
 * Stand-in for the ad SDK's logger, which no registry serves.
 */
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public final class aa {

    public static void b(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void b(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
