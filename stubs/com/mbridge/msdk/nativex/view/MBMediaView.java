/*
 * Stand-in for the ad SDK's media view, which no registry serves: it sets its click listener,
 * MBMediaView$11, itself, and holds what that handler reads. Each access$ method records in calls
 * that it ran, so that a run shows which branch of the handler was taken.
 */
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.view.View;

import com.iab.omid.library.mmadbridge.adsession.media.MediaEvents;

import java.util.ArrayList;
import java.util.List;

public class MBMediaView extends View {

    /** Whether the view is in full screen. */
    public boolean h;
    public MediaPlayerState w = new MediaPlayerState();
    /** Whether the video is shown in the view. */
    public boolean d;
    public View E;
    public Context al;
    public MediaEvents u;

    public final List<String> calls = new ArrayList<>();
    public Context openedWith;

    public MBMediaView(Context context) {
        super(context);
        setOnClickListener(new MBMediaView$11(this));
    }

    static void access$50100(MBMediaView view) {
        view.calls.add("access$50100");
    }

    static void access$50200(MBMediaView view) {
        view.calls.add("access$50200");
    }

    static void access$50300(MBMediaView view) {
        view.calls.add("access$50300");
    }

    /** Opens the ad with the given context. */
    static void access$47700(MBMediaView view, Context context) {
        view.calls.add("access$47700");
        view.openedWith = context;
    }
}
