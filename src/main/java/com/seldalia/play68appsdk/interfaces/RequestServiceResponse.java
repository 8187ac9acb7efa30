/*
 * Callback that receives a Boolean run flag and a message string.
 */
package com.seldalia.play68appsdk.interfaces;

public interface RequestServiceResponse {

    void onResponse(Boolean run, String msg);

}
