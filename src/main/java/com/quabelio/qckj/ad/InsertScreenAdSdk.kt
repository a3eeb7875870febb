/*
 * Checks every interstitial request against ThirdAdSdk.canShow and hands it to a loader
 * implementation found by class name; one shared instance serves the whole app.
 */
package com.quabelio.qckj.ad

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.quabelio.qckj.ad.impl.ThirdInsertScreenLoader
import com.quabelio.qckj.ad.listener.InsertScreenListener

/**
 * 插屏
 */
class InsertScreenAdSdk private constructor() {
    /**
     * Looked up once, when the singleton is built; if it is absent, every later call reports an
     * error instead.
     */
    private val mInsertScreenLoader: ThirdInsertScreenLoader? = newAdImpl("InsertScreenLoader")

    companion object {
        private val mInsertScreenAdSdk by lazy { InsertScreenAdSdk() }

        @Suppress("UNUSED_PARAMETER")
        fun getInstance(activity: AppCompatActivity): InsertScreenAdSdk = mInsertScreenAdSdk
    }

    fun loadAndShowAd(activity: Activity, posId: String, listener: InsertScreenListener? = null) {
        if (!ThirdAdSdk.canShow { code, msg -> listener?.onError(code, msg) }) {
            return
        }
        val loader = mInsertScreenLoader
        if (loader == null) {
            listener?.onError(null, "插屏广告创建失败")
            return
        }
        // The loader runs on the UI thread; runOnUiThread runs the block at once when the caller
        // is already on that thread.
        activity.runOnUiThread { loader.loadAndShowAd(activity, posId, listener) }
    }
}
