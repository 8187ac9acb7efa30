/*
 * Callback that receives a result code and a string-keyed map of values.
 */
package com.seldalia.play68appsdk.interfaces;

import java.util.Map;

public interface CommonDictCompleteListener {

    void onComplete(int code, Map<String, Object> msg);

}
