/*
 * Callback that receives an ad result as an integer code and a message.
 */
package com.seldalia.play68appsdk.interfaces;

public interface AdCompleteListener {

    void onComplete(int code, String msg);

}
