/*
 * Callback with no arguments, called when an operation completes.
 */
package com.seldalia.play68appsdk.interfaces;

public interface CommonCompleteListener {

    void onComplete();

}
