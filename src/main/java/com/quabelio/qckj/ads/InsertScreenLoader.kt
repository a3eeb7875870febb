/*
 * Implements the interstitial loader on TTAdSdk. It builds an ad slot for the position and asks
 * the SDK for a full-screen video. In the cached callback it connects the caller's listener to the
 * ad's show and close, then shows the ad on the same activity.
 */
package com.quabelio.qckj.ads

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdInsertScreenLoader
import com.quabelio.qckj.ad.listener.InsertScreenListener

/**
 * Loads the interstitial as a full-screen ad and shows it on the activity once it is cached.
 */
class InsertScreenLoader : ThirdInsertScreenLoader() {
    override fun loadAndShowAd(activity: Activity, posId: String, listener: InsertScreenListener?) {
        val adSlot = AdSlot.Builder().setCodeId(posId).setOrientation(1).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                // Load errors are logged and passed on with the SDK's own code and message.
                LogUtil.e("插屏加载失败---->>>> code: $code  msg: $message")
                listener?.onError(code, message)
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                // A null ad ends the call here without telling the listener anything.
                if (ad == null) return
                // The listener is attached before showFullScreenVideoAd is called, so onAdShow can
                // reach it.
                ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {
                        listener?.onShow()
                    }

                    override fun onAdClose() {
                        listener?.onClose()
                    }
                })
                ad.showFullScreenVideoAd(activity)
            }
        })
    }
}
