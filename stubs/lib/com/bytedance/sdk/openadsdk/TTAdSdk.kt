/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk; not served here, and an ad service is not rebuilt):
 * only the members that ads/ calls. start() makes it ready; ads load and cache at once; a reward video tells its
 * listener shown, complete, reward arrived (valid, with a transId) and closed; a native ad is a plain labelled view;
 * an interstitial is a plain dialog, closed with it.
 */
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.sdk.openadsdk.mediation.MediationAdManager
import com.bytedance.sdk.openadsdk.mediation.MediationManager
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import java.util.UUID

class TTAdConfig private constructor(val appId: String?) {
    class Builder {
        private var appId: String? = null
        fun appId(appId: String) = apply { this.appId = appId }
        /**
         * Ignored here, as are debug and supportMultiProcess, so only the app id is kept; the real
         * builder records each option.
         */
        fun useMediation(useMediation: Boolean) = this
        fun debug(debug: Boolean) = this
        fun supportMultiProcess(support: Boolean) = this
        fun build() = TTAdConfig(appId)
    }
}

object TTAdSdk {
    interface Callback {
        fun success()
        fun fail(code: Int, msg: String?)
    }

    private var config: TTAdConfig? = null
    private var ready = false
    private val mediationManager = MediationManager()

    /** Takes the config; the SDK is not ready until [start]. */
    fun init(context: Context, config: TTAdConfig) {
        this.config = config
        ready = false
    }

    fun start(callback: Callback) {
        if (config?.appId.isNullOrEmpty()) return callback.fail(4000, "init with an app id first")
        ready = true
        callback.success()
    }

    fun isSdkReady() = ready

    fun getAdManager() = TTAdManager()

    fun getMediationManager() = mediationManager
}

class TTAdManager {
    fun createAdNative(context: Context) = TTAdNative(context)
}

class AdSlot {
    var codeId: String? = null
    var width = 0f
    var mediationAdSlot: MediationAdSlot? = null

    class Builder {
        private val slot = AdSlot()
        fun setCodeId(codeId: String) = apply { slot.codeId = codeId }
        /**
         * User id, ad count and orientation are dropped here, and the accepted size keeps only the
         * width, unlike the real AdSlot, which carries them all.
         */
        fun setUserID(userId: String?) = this
        fun setAdCount(count: Int) = this
        fun setOrientation(orientation: Int) = this
        fun setExpressViewAcceptedSize(width: Float, height: Float) = apply { slot.width = width }
        fun setMediationAdSlot(mediationAdSlot: MediationAdSlot) = apply { slot.mediationAdSlot = mediationAdSlot }
        fun build() = slot
    }
}

class TTAdNative(private val context: Context) {
    interface RewardVideoAdListener {
        fun onError(code: Int, message: String?)
        fun onRewardVideoAdLoad(ad: TTRewardVideoAd?)
        fun onRewardVideoCached()
        fun onRewardVideoCached(ad: TTRewardVideoAd?)
    }

    interface NativeExpressAdListener {
        fun onError(code: Int, message: String?)
        fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?)
    }

    interface FullScreenVideoAdListener {
        fun onError(code: Int, message: String?)
        fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?)
    }

    fun loadRewardVideoAd(slot: AdSlot, listener: RewardVideoAdListener) {
        val ad = TTRewardVideoAd(slot)
        listener.onRewardVideoAdLoad(ad)
        listener.onRewardVideoCached()
        listener.onRewardVideoCached(ad)
    }

    fun loadNativeExpressAd(slot: AdSlot, listener: NativeExpressAdListener) =
        listener.onNativeExpressAdLoad(listOf(TTNativeExpressAd(context, slot)))

    fun loadFullScreenVideoAd(slot: AdSlot, listener: FullScreenVideoAdListener) =
        listener.onFullScreenVideoCached(TTFullScreenVideoAd(slot))
}

class TTRewardVideoAd(slot: AdSlot) {
    interface RewardAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onVideoError()
        fun onRewardVerify(rewardVerify: Boolean, rewardType: Int, rewardName: String?, rewardAmount: Int, error: String?)
        fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?)
        fun onSkippedVideo()
    }

    /** What the SDK calls back; a test that plays the user calls it too. */
    var interactionListener: RewardAdInteractionListener? = null
    val mediationManager = MediationAdManager(slot)

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener) {
        interactionListener = listener
    }

    /**
     * Nothing is shown and no video plays, and all callbacks run inside this call; the real SDK
     * calls them as its own video screen plays and closes.
     */
    fun showRewardVideoAd(activity: Activity) {
        val listener = interactionListener ?: return
        listener.onAdShow()
        listener.onVideoComplete()
        listener.onRewardVerify(true, 0, "reward", 1, null)
        listener.onRewardArrived(true, 0, Bundle().apply { putString("transId", UUID.randomUUID().toString()) })
        listener.onAdClose()
    }
}

class TTNativeExpressAd(private val context: Context, private val slot: AdSlot) {
    interface ExpressAdInteractionListener {
        fun onAdClicked(view: View?, type: Int)
        fun onAdShow(view: View?, type: Int)
        fun onRenderFail(view: View?, msg: String?, code: Int)
        fun onRenderSuccess(view: View?, width: Float, height: Float)
    }

    private var listener: ExpressAdInteractionListener? = null

    fun setExpressInteractionListener(listener: ExpressAdInteractionListener) {
        this.listener = listener
    }

    /** A plain labelled box as wide as the slot asked. */
    fun render() {
        val view = TextView(context).apply {
            text = "广告 ${slot.codeId}"
            setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82))
            layoutParams = ViewGroup.LayoutParams(slot.width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(48, 48, 48, 48)
            setOnClickListener { listener?.onAdClicked(it, 2) }
        }
        // Reports a height of 0 at once, where the real SDK reports the rendered size after the
        // template has rendered.
        listener?.onRenderSuccess(view, slot.width, 0f)
        listener?.onAdShow(view, 2)
    }
}

class TTFullScreenVideoAd(private val slot: AdSlot) {
    interface FullScreenVideoAdInteractionListener {
        fun onAdShow()
        fun onAdClose()
    }

    private var listener: FullScreenVideoAdInteractionListener? = null

    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener) {
        this.listener = listener
    }

    fun showFullScreenVideoAd(activity: Activity) {
        Dialog(activity).apply {
            setContentView(TextView(activity).apply {
                text = "插屏广告 ${slot.codeId}"
                setPadding(96, 96, 96, 96)
            })
            setOnDismissListener { listener?.onAdClose() }
            show()
        }
        listener?.onAdShow()
    }
}
