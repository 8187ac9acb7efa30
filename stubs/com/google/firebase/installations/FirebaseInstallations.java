/*
 * Stand-in for Firebase Installations (see messaging/FirebaseMessaging): only what FCMService
 * calls. The auth token is made once per install.
 */
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstallations {

    private static final FirebaseInstallations instance = new FirebaseInstallations();

    private final InstallationTokenResult token = new InstallationTokenResult(UUID.randomUUID().toString());

    public static FirebaseInstallations getInstance() {
        return instance;
    }

    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        return Tasks.forResult(token);
    }
}
