/*
 * Callback that receives a result code and a string message.
 */
package com.seldalia.play68appsdk.interfaces;

public interface CommonStringCompleteListener {

    void onComplete(int code, String msg);

}
