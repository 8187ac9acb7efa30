package com.seldalia.play68appsdk.admobext.exts;

/**
 * What an ad's completion reports to OnAdCompleteListener.
 */
public class AdCompletionInfo {
}
