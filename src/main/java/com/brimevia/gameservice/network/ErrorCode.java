/*
 * Holds numeric result codes and turns any code into a user-facing message from Android string
 * resources. getErrorMsg looks up a string named "error_" plus the code, so -3 looks for error_-3.
 * It needs the context held by MobileSDKInitalCache to be set first.
 */
package com.brimevia.gameservice.network;

import android.content.res.Resources;

import com.brimevia.gameservice.R;
import com.brimevia.gameservice.common.cache.MobileSDKInitalCache;

public final class ErrorCode {
    public static final int ERROR_OK = 0;
    public static final int ERROR_CONNECT_TIMEOUT = -2;
    public static final int ERROR_CONNECT_FAILED = -3;
    public static final int ERROR_EMPTY_RETURN = -6;
    public static final int ERROR_INVALID_PARAMETER = -5;
    public static final int ERROR_SDK_EXCEPTION = -7;
    public static final int ERROR_OPERATION_FAILED = 999;

    public static final int BONUS_ALREADY_GOT_ERROR = 761;


    private ErrorCode() {
    }

    public static String getErrorMsg(int errorCode) {
        Resources resources =  MobileSDKInitalCache.getInstance().getCtx().getResources();
        int resourceId = resources.getIdentifier("error_" + errorCode, "string",  MobileSDKInitalCache.getInstance().getCtx().getPackageName());
        // getIdentifier returns 0 when no resource has that name; an unknown code such as 12345
        // then yields the error_999 text followed by "(12345)".
        if (resourceId == 0) {
            resourceId = R.string.error_999;
            return resources.getString(resourceId) + "(" + errorCode + ")";
        } else {
            return resources.getString(resourceId);
        }

    }
}
