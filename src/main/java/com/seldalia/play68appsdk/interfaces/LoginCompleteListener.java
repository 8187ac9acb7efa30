/*
 * Callback that receives a result code and the signed-in LoginUser.
 */
package com.seldalia.play68appsdk.interfaces;

import com.seldalia.play68appsdk.model.LoginUser;

public interface LoginCompleteListener {

    void onComplete(int code, LoginUser user);

}
