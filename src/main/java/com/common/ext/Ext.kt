/*
 * Small helpers: tryCatch runs a block and logs, rather than rethrows, any Throwable from it;
 * click sets a view's click listener.
 */
package com.common.ext

import android.util.Log
import android.view.View
import com.common.utils.LogUtil

/** Runs [block]; whatever it throws is logged and goes no further. */
inline fun tryCatch(block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        LogUtil.e(Log.getStackTraceString(e))
    }
}

fun View.click(action: (View) -> Unit) = setOnClickListener(action)
