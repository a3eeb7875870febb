/*
 * Implements the native loader on TTAdSdk. One express ad is requested at the caller's width, its
 * interaction listener is attached, and render() is called. When rendering succeeds, the ad's view
 * replaces whatever the container held. Load failures, an empty result and render failures all go
 * to onError.
 */
package com.quabelio.qckj.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdNativeLoader
import com.quabelio.qckj.ad.listener.NativeAdListener

/**
 * Loads one express native ad for the container's width, renders it and puts its view into the container.
 */
class NativeLoader : ThirdNativeLoader() {
    override fun loadAd(activity: Activity, posId: String, container: ViewGroup, width: Int, listener: NativeAdListener) {
        // The ad count of 1 matches the code below, which uses only the first ad; the width goes
        // in as a float with a height of 0.
        val adSlot = AdSlot.Builder()
            .setCodeId(posId)
            .setAdCount(1)
            .setExpressViewAcceptedSize(width.toFloat(), 0f)
            .build()
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                LogUtil.e("信息流加载失败---->>>> code: $code  msg: $message")
                listener.onError(code, message)
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                // A null or empty list reports an error that has a message and no code.
                val ad = ads?.firstOrNull() ?: return listener.onError(msg = "信息流无广告")
                ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                        // Clicks are only logged; the listener hears nothing about them.
                        LogUtil.d("信息流点击>>>>>")
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        listener.onShow()
                    }

                    override fun onRenderFail(view: View?, msg: String?, code: Int) {
                        listener.onError(code, msg)
                    }

                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        // Emptying the container first leaves a reused container holding a single
                        // ad view when the row is bound again.
                        container.removeAllViews()
                        container.addView(view)
                    }
                })
                ad.render()
            }
        })
    }
}
