/*
 * Portrait-locked activity holding a Play68SdkManager. Its gp_login and fb_login buttons start the
 * matching sign-in flows. The manager's custom login handler wraps the signed-in user in a
 * UserInfoParcel under the "userInfo" extra. It then sets result code 1018 and finishes, so the
 * caller receives the user through its own onActivityResult.
 */
package com.seldalia.play68appsdk.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.seldalia.play68appsdk.Play68SdkManager;
import com.seldalia.play68appsdk.R;
import com.seldalia.play68appsdk.lib.UserInfoParcel;

public class LoginActivity extends Activity {

    private Play68SdkManager sdkManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the sign-in flows come back to this activity, so they are forwarded to the
        // manager to complete login.
        if (sdkManager != null) {
            sdkManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp_activity_login);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must exist before the button listeners below can run, because both call into it.
        sdkManager = new Play68SdkManager(this, null);
        sdkManager.setCustomLoginHandler(user -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            UserInfoParcel userInfo = new UserInfoParcel();
            userInfo.user = user;
            bundle.putParcelable("userInfo", userInfo);
            intent.putExtras(bundle);
            setResult(1018, intent);
            finish();
        });
        findViewById(R.id.gp_login).setOnClickListener(v -> {
            sdkManager.startGPLogin();
        });
        findViewById(R.id.fb_login).setOnClickListener(v -> {
            sdkManager.startFbLogin();
        });
    }

}
