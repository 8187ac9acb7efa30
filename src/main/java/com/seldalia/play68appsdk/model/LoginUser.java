package com.seldalia.play68appsdk.model;

/**
 * The signed-in user, as a sign-in gives it.
 */
public class LoginUser {

    public static final String GOOGLE = "google";
    public static final String FACEBOOK = "facebook";

    /**
     * Which sign-in gave the user: GOOGLE or FACEBOOK.
     */
    public String platform;
    public String userId;
    public String name;
    public String token;

    public LoginUser(String platform, String userId, String name, String token) {
        this.platform = platform;
        this.userId = userId;
        this.name = name;
        this.token = token;
    }
}
