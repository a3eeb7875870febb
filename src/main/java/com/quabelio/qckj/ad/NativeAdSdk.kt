/*
 * Applies the interstitial's checks to native ads: ThirdAdSdk.canShow first, then the single
 * native loader instance found by class name.
 */
package com.quabelio.qckj.ad

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.quabelio.qckj.ad.impl.ThirdNativeLoader
import com.quabelio.qckj.ad.listener.NativeAdListener

/**
 * 信息流
 */
class NativeAdSdk private constructor() {
    private val mNativeLoader: ThirdNativeLoader? = newAdImpl("NativeLoader")

    companion object {
        private val mNativeAdSdk by lazy { NativeAdSdk() }

        @Suppress("UNUSED_PARAMETER")
        fun getInstance(activity: FragmentActivity): NativeAdSdk = mNativeAdSdk
    }

    /** Puts the ad's view into [container], [width] pixels wide. */
    fun loadAd(activity: Activity, posId: String, container: ViewGroup, width: Int, listener: NativeAdListener) {
        if (!ThirdAdSdk.canShow(listener::onError)) {
            return
        }
        // The return yields onError's Unit, so a missing loader ends the call after reporting
        // once.
        val loader = mNativeLoader ?: return listener.onError(null, "信息流广告创建失败")
        // Unlike the interstitial path, the loader is called on the caller's thread.
        loader.loadAd(activity, posId, container, width, listener)
    }
}
