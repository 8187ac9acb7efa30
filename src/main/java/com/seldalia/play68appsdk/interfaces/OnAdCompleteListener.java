/*
 * Callback that receives an ad success flag and an AdCompletionInfo.
 */
package com.seldalia.play68appsdk.interfaces;

import com.seldalia.play68appsdk.admobext.exts.AdCompletionInfo;

public interface OnAdCompleteListener {

    void onComplete(boolean adState, AdCompletionInfo error);

}
