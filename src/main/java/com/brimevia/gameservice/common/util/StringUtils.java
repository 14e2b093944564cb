/*
 * Joins strings with a separator through Android's TextUtils; for example, [a, b] with "," gives
 * "a,b".
 */
package com.brimevia.gameservice.common.util;

import android.text.TextUtils;

import java.util.List;

public class StringUtils {

    public static String join(List<String> items, String separator) {
        return TextUtils.join(separator, items);
    }
}
