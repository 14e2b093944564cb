/*
 * Static helpers that log one line per payment event under the tag "IapHelper": info level for
 * successes, warning level for failures.
 */
package com.fennozo.iaphelper.util;

import android.content.Context;
import android.util.Log;

/**
 * 记录每个支付事件
 */
public class IapLogEvent {
  private static final String TAG = "IapHelper";

  public static void LogPurchased(Context context, String productId) {
    Log.i(TAG, "purchased: " + productId);
  }

  public static void LogConsumed(Context context, String productId) {
    Log.i(TAG, "consumed: " + productId);
  }

  public static void LogSubscribed(Context context, String productId) {
    Log.i(TAG, "subscribed: " + productId);
  }

  /**
   * Log.w appends the throwable's stack trace; e.g. product p with code 3 logs "failed: p code 3"
   * followed by the trace.
   */
  public static void LogFailed(Context context, String productId, int errorCode, Throwable error) {
    Log.w(TAG, "failed: " + productId + " code " + errorCode, error);
  }
}
