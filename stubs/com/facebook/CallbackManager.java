/*
 * Stand-in for Facebook's CallbackManager (see login/LoginManager): hands each activity result to
 * the callback registered for its request code.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Registry();
        }
    }

    class Registry implements CallbackManager {

        private final Map<Integer, CallbackManager> callbacks = new HashMap<>();

        public void register(int requestCode, CallbackManager callback) {
            callbacks.put(requestCode, callback);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            CallbackManager callback = callbacks.get(requestCode);
            // A request code with no registered callback gives false here, while Facebook's
            // implementation first tries a statically registered callback.
            return callback != null && callback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
