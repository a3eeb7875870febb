/*
 * Keeps persistent settings in one private preferences file named by NAME.
 */
package com.common.utils

import android.content.Context
import android.content.SharedPreferences

/** The app's settings that outlast a start; [init] runs in the Application. */
object SPUtils {
    const val NAME = "sp_config"
    const val HIDE_AD = "hide_ad"
    private var sp: SharedPreferences? = null

    fun init(context: Context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    }

    /** Whether ads are switched off for this user; false until set. */
    fun hideAd(): Boolean = sp?.getBoolean(HIDE_AD, false) == true
}
