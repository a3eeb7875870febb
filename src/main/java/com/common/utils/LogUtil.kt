/*
 * Writes debug and error logs under one fixed tag; a null message is logged as the text null.
 */
package com.common.utils

import android.util.Log

object LogUtil {
    private const val TAG = "qckj"

    fun d(msg: String?) {
        Log.d(TAG, "$msg")
    }

    fun e(msg: String?) {
        Log.e(TAG, "$msg")
    }
}
