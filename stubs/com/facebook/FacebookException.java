/*
 * Stand-in for Facebook's error of a login (see login/LoginManager).
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
