/*
 * Callback that receives a result code and a JSON object payload.
 */
package com.seldalia.play68appsdk.interfaces;

import org.json.JSONObject;

public interface CommonJsonCompleteListener {

    void onComplete(int code, JSONObject msg);

}
