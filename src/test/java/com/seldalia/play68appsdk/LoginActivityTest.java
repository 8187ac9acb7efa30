/*
 * Robolectric tests of LoginActivity's sign-in buttons. Each test taps a button, answers the
 * activity it started for result with a chosen result code and intent, then inspects how the
 * activity ended. A successful Google or Facebook sign-in finishes with result code 1018 and a
 * UserInfoParcel under userInfo. A cancelled one leaves the activity open with no result.
 */
package com.seldalia.play68appsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.seldalia.play68appsdk.lib.UserInfoParcel;
import com.seldalia.play68appsdk.manager.LoginActivity;
import com.seldalia.play68appsdk.model.LoginUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Taps the button and answers the sign-in it starts as the service would. */
    private Activity signIn(int button, int resultCode, Intent data) {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(button).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Replies to whatever activity the click launched, using that activity's own intent so the
        // result is matched to its request.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, data);
        return activity;
    }

    private LoginUser signedInUser(Activity activity) {
        // Checked first, so a sign-in that never finished fails here rather than on a missing
        // result intent.
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(1018, shadow.getResultCode());
        UserInfoParcel parcel = shadow.getResultIntent().getParcelableExtra("userInfo");
        return parcel.user;
    }

    @Test
    public void googlePlaySignInReturnsTheUser() {
        LoginUser user = signedInUser(signIn(R.id.gp_login, Activity.RESULT_OK,
                new Intent().putExtra("id", "g-42").putExtra("displayName", "Ann").putExtra("idToken", "tok")));
        assertEquals(LoginUser.GOOGLE, user.platform);
        assertEquals("g-42", user.userId);
        assertEquals("Ann", user.name);
        assertEquals("tok", user.token);
    }

    @Test
    public void facebookSignInReturnsTheUser() {
        LoginUser user = signedInUser(signIn(R.id.fb_login, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "fb-tok").putExtra("user_id", "f-7")));
        assertEquals(LoginUser.FACEBOOK, user.platform);
        assertEquals("f-7", user.userId);
        assertEquals("fb-tok", user.token);
    }

    @Test
    public void cancelledSignInsLeaveTheScreenOpen() {
        for (int button : new int[]{R.id.gp_login, R.id.fb_login}) {
            Activity activity = signIn(button, Activity.RESULT_CANCELED, null);
            assertFalse(activity.isFinishing());
            // A null result intent shows that nothing was returned to the caller.
            assertNull(shadowOf(activity).getResultIntent());
        }
    }
}
