/*
 * Parcelable wrapper that carries a LoginUser inside an Intent extra by flattening it into four
 * strings.
 */
package com.seldalia.play68appsdk.lib;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldalia.play68appsdk.model.LoginUser;

/**
 * Carries the signed-in user back to the game in LoginActivity's result.
 */
public class UserInfoParcel implements Parcelable {

    public LoginUser user;

    public UserInfoParcel() {
    }

    protected UserInfoParcel(Parcel in) {
        // Reads the strings in the order writeToParcel writes them: platform, user id, name,
        // token. Changing one order without the other swaps the fields.
        user = new LoginUser(in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Expects user to be set; the no-argument constructor leaves it null.
        dest.writeString(user.platform);
        dest.writeString(user.userId);
        dest.writeString(user.name);
        dest.writeString(user.token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfoParcel> CREATOR = new Creator<UserInfoParcel>() {
        @Override
        public UserInfoParcel createFromParcel(Parcel in) {
            return new UserInfoParcel(in);
        }

        @Override
        public UserInfoParcel[] newArray(int size) {
            return new UserInfoParcel[size];
        }
    };
}
