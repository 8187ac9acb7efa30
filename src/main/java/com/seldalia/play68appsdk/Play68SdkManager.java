/*
 * Drives Google and Facebook sign-in from a host activity and reports each outcome in one place.
 * Google sign-in starts an activity for result under GP_LOGIN_REQUEST. Facebook sign-in registers
 * a callback on a fresh CallbackManager and then starts the Facebook login. The host must pass its
 * onActivityResult calls here: the Google request code goes to the Google result parser, and any
 * other code goes to the Facebook manager if one exists. Both paths end in loginSucceeded, which
 * prefers the custom handler over the listener, or in loginFailed, which logs the reason and
 * reports LOGIN_FAILED with a null user.
 */
package com.seldalia.play68appsdk;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.seldalia.play68appsdk.classes.SdkLifecycle;
import com.seldalia.play68appsdk.interfaces.LoginCompleteListener;
import com.seldalia.play68appsdk.model.LoginUser;
import com.seldalia.play68appsdk.utils.Util;

import java.util.Collections;

/**
 * Runs the Google Play and Facebook sign-ins for the activity that holds it.
 */
public class Play68SdkManager {

    /**
     * Receives successful sign-ins only; failures still reach the LoginCompleteListener even when
     * a handler is set.
     */
    public interface LoginHandler {
        void onLogin(LoginUser user);
    }

    private static final int GP_LOGIN_REQUEST = 10021;
    private static final int LOGIN_FAILED = 1;

    private final Activity activity;
    private final LoginCompleteListener listener;
    private LoginHandler customLoginHandler;
    private CallbackManager fbCallbackManager;

    public Play68SdkManager(Activity activity, LoginCompleteListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Registers lifecycle tracking once per application and makes this activity the top one
        // right away.
        SdkLifecycle.setup(activity);
    }

    /**
     * A successful sign-in goes to this handler instead of the listener.
     */
    public void setCustomLoginHandler(LoginHandler handler) {
        customLoginHandler = handler;
    }

    public void startGPLogin() {
        Intent intent = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent();
        activity.startActivityForResult(intent, GP_LOGIN_REQUEST);
    }

    public void startFbLogin() {
        // Each call creates a new CallbackManager that replaces the earlier one, so only the
        // latest Facebook attempt receives forwarded activity results.
        fbCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                AccessToken token = result.getAccessToken();
                // Facebook gives no display name here, so name stays null for this platform.
                loginSucceeded(new LoginUser(LoginUser.FACEBOOK, token.getUserId(), null, token.getToken()));
            }

            @Override
            public void onCancel() {
                loginFailed("Facebook login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                loginFailed("Facebook login failed: " + error.getMessage());
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    /**
     * Hands an activity result to the sign-in it belongs to.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GP_LOGIN_REQUEST) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (task.isSuccessful()) {
                GoogleSignInAccount account = task.getResult();
                loginSucceeded(new LoginUser(LoginUser.GOOGLE, account.getId(), account.getDisplayName(), account.getIdToken()));
            } else {
                loginFailed("Google login failed: " + task.getException());
            }
        } else if (fbCallbackManager != null) {
            fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loginSucceeded(LoginUser user) {
        if (customLoginHandler != null) {
            customLoginHandler.onLogin(user);
        } else if (listener != null) {
            // The listener gets 0 on success, against LOGIN_FAILED (1) on failure.
            listener.onComplete(0, user);
        }
    }

    private void loginFailed(String reason) {
        Util.log(reason);
        if (listener != null) {
            listener.onComplete(LOGIN_FAILED, null);
        }
    }
}
