/*
 * Callback that receives a result code and a JSON array payload.
 */
package com.seldalia.play68appsdk.interfaces;

import org.json.JSONArray;

public interface CommonListCompleteListener {

    void onComplete(int code, JSONArray msg);

}
