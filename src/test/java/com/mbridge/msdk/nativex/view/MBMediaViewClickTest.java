/*
 * Robolectric tests of what a click on MBMediaView does in different view states. Each check uses
 * the sequence of names in the view's calls list, the context recorded in openedWith and the
 * interactions logged on its MediaEvents.
 */
package com.mbridge.msdk.nativex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.FrameLayout;

import com.iab.omid.library.mmadbridge.adsession.media.InteractionType;
import com.iab.omid.library.mmadbridge.adsession.media.MediaEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MBMediaViewClickTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes the four flags into h, d, w.playing and w.halfLoading, and gives u a fresh
     * MediaEvents so each view sees only its own interactions.
     */
    private MBMediaView view(boolean fullScreen, boolean videoShown, boolean playing, boolean loading) {
        MBMediaView view = new MBMediaView(app);
        view.h = fullScreen;
        view.d = videoShown;
        view.w.playing = playing;
        view.w.halfLoading = loading;
        view.u = new MediaEvents();
        return view;
    }

    @Test
    public void clickInFullScreenShowsTheFullScreenUi() {
        MBMediaView view = view(true, true, true, false);
        view.performClick();
        // With the first flag set, the click records only access$50300 and turns on both
        // indicators of w.
        assertEquals(Collections.singletonList("access$50300"), view.calls);
        assertTrue(view.w.soundIndicatorShown && view.w.progressViewShown);
    }

    @Test
    public void clickWithoutVideoOpensTheAdAndReportsTheClick() {
        MBMediaView view = view(false, false, true, false);
        view.performClick();
        // With the first two flags false, the click records access$50100 then access$47700, opens
        // with the application and logs one CLICK.
        assertEquals(Arrays.asList("access$50100", "access$47700"), view.calls);
        assertSame(app, view.openedWith);
        assertEquals(Collections.singletonList(InteractionType.CLICK), view.u.interactions);

        // Second case: with al set and E placed inside a parent layout, the opened context is al
        // instead of the application.
        Context adContext = new ContextWrapper(app);
        view = view(false, true, true, false);
        view.al = adContext;
        view.E = new View(app);
        new FrameLayout(app).addView(view.E);
        view.performClick();
        assertSame(adContext, view.openedWith);
    }

    @Test
    public void clickOnTheVideoSwitchesToFullScreenOnlyWhilePlaying() {
        // Neither a non-playing view nor a loading one goes past access$50100; only the playing,
        // fully loaded view also records access$50200.
        for (MBMediaView ignored : new MBMediaView[]{view(false, true, false, false), view(false, true, true, true)}) {
            ignored.performClick();
            assertEquals(Collections.singletonList("access$50100"), ignored.calls);
        }
        MBMediaView view = view(false, true, true, false);
        view.performClick();
        assertEquals(Arrays.asList("access$50100", "access$50200"), view.calls);
    }
}
