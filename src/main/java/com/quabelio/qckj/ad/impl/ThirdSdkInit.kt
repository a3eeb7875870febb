/*
 * ThirdAdSdk calls this contract; isInitSuccess is what canShow checks before any ad loads.
 */
package com.quabelio.qckj.ad.impl

import android.content.Context

/** Starts the ad SDK; ads/ implements it. */
abstract class ThirdSdkInit {
    abstract fun init(context: Context, appId: String, callback: ((success: Boolean) -> Unit)?)

    abstract fun isInitSuccess(): Boolean
}
