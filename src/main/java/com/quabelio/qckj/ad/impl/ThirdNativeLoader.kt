/*
 * NativeAdSdk calls this contract after canShow passes; width is the pixel width the ad view
 * should fill.
 */
package com.quabelio.qckj.ad.impl

import android.app.Activity
import android.view.ViewGroup
import com.quabelio.qckj.ad.listener.NativeAdListener

/** The native ad loader that ads/ implements. */
abstract class ThirdNativeLoader {
    abstract fun loadAd(activity: Activity, posId: String, container: ViewGroup, width: Int, listener: NativeAdListener)
}
