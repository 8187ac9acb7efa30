/*
 * Robolectric tests of WebViewActivity, opened with url, title and color extras. They cover the
 * header and web view set-up, the logo script injected once a page finishes, and the result
 * returned on back. They also cover the delayed finish on an empty url, the chooser that answers a
 * page's file upload, and the top-activity and foreground-counter updates while the page is open.
 */
package com.seldalia.play68appsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.seldalia.play68appsdk.lib.ForegroundCounter;
import com.seldalia.play68appsdk.manager.WebViewActivity;
import com.seldalia.play68appsdk.utils.TopActivityHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String URL = "https://support.example.com/help";

    /**
     * Records the last value passed to WebView.setWebContentsDebuggingEnabled, so a test can see
     * what the activity chose; it stays null if the method is never called.
     */
    @Implements(WebView.class)
    public static class DebuggingShadowWebView extends ShadowWebView {
        /**
         * Static because the shadowed method is static, so the value outlives a single test.
         */
        static Boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    private ActivityController<WebViewActivity> open(String url) {
        Intent intent = new Intent().putExtra("url", url).putExtra("title", "Help").putExtra("color", 0xFF336699);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    /**
     * The web view is expected to be the last child of the content frame.
     */
    private WebView webView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    @Config(shadows = DebuggingShadowWebView.class)
    public void showsTheHeaderLoadsTheUrlAndReportsItsLife() {
        Activity activity = open(URL).get();
        // Boolean.FALSE, not null, proves the activity called the method and passed false.
        assertEquals(Boolean.FALSE, DebuggingShadowWebView.debugging);
        assertEquals("Help", ((TextView) activity.findViewById(R.id.support_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.support_logo).getVisibility());
        assertEquals(0xFF336699, ((ColorDrawable) activity.findViewById(R.id.support_layout).getBackground()).getColor());
        WebView webView = webView(activity);
        ShadowWebView shadowWebView = shadowOf(webView);
        assertEquals(URL, shadowWebView.getLastLoadedUrl());
        // The 48 dp top margin converts to pixels with the display density and rounds as the
        // assertion does; at density 2.0 it is 96 px.
        assertEquals(Math.round(48 * activity.getResources().getDisplayMetrics().density),
                ((ViewGroup.MarginLayoutParams) webView.getLayoutParams()).topMargin);

        // Simulates the page finishing its load, which should trigger the logo script.
        shadowWebView.getWebViewClient().onPageFinished(webView, URL);
        assertTrue(shadowWebView.getLastEvaluatedJavascript().startsWith("window.pp_logo_base64='data:image/png;base64,"));

        activity.findViewById(R.id.support_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // life is read with a default of -1, so a missing extra fails the check while any
        // non-negative value passes.
        assertTrue(shadowOf(activity).getResultIntent().getLongExtra("life", -1) >= 0);
    }

    @Test
    public void emptyUrlToastsAndFinishesAfterTwoSeconds() {
        Activity activity = open("").get();
        // The toast appears at once, but the activity stays open until the main looper is run two
        // seconds ahead.
        assertEquals("Url is empty, can not open view.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
        // This path sets no result.
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void uploadHandsThePickedImageToThePage() {
        Activity activity = open(URL).get();
        WebView webView = webView(activity);
        Uri[][] answers = new Uri[2][];
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ShadowActivity shadow = shadowOf(activity);
        // Two rounds on one activity, the first picking an image and the second cancelling, show
        // that a new chooser is served after the previous answer.
        for (int i = 0; i < 2; i++) {
            int answer = i;
            // The true return means the activity takes over the callback, which stores each
            // round's answer in its own slot.
            assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> answers[answer] = uris, null));
            ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
            assertEquals(10023, chooser.requestCode);
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
            // The first initial intent is the camera capture, whose output Uri must come from the
            // provider with authority packageName.fp.
            Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
            Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals(activity.getPackageName() + ".fp", output.getAuthority());
            if (i == 0) {
                shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
            } else {
                shadow.receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
            }
        }
        assertArrayEquals(new Uri[]{picked}, answers[0]);
        // Cancelling answers the callback with null, not an empty array.
        assertNull(answers[1]);
    }

    @Test
    public void tracksThePageWhileItIsOpen() {
        // The counter is static and shared across tests, so the check is relative to its value
        // before opening.
        int before = ForegroundCounter.count.get();
        ActivityController<WebViewActivity> controller = open(URL);
        assertSame(controller.get(), TopActivityHolder.getTopActivity());
        assertEquals(before + 1, ForegroundCounter.count.get());

        // Pausing, stopping and destroying brings the counter back down and clears the top
        // activity, since a destroyed top activity is dropped.
        controller.pause().stop().destroy();
        assertNull(TopActivityHolder.getTopActivity());
        assertEquals(before, ForegroundCounter.count.get());
    }
}
