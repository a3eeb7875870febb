/*
 * Robolectric tests of the ad wrappers. A native ad fills an ad row's container, an interstitial
 * shows as a dialog and reports show and then close, and both paths report the error for an SDK
 * that is not ready. AdHeard records each callback as text, so a test compares the whole sequence.
 */
package com.quabelio.qckj

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.quabelio.qckj.adapter.RedEnvelopeAdapter
import com.quabelio.qckj.ad.NativeAdSdk
import com.quabelio.qckj.ad.listener.InsertScreenListener
import com.quabelio.qckj.ad.listener.NativeAdListener
import com.quabelio.qckj.utils.InsertScreenAdUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Writes down what an interstitial or a native ad tells. */
class AdHeard : InsertScreenListener, NativeAdListener {
    /**
     * One list serves both interfaces, because onShow and onError have the same signatures in
     * each.
     */
    val said = mutableListOf<String>()
    override fun onShow() { said += "show" }
    override fun onClose() { said += "close" }
    override fun onError(code: Int?, msg: String?) { said += "error $msg" }
}

@RunWith(RobolectricTestRunner::class)
class AdTest {
    @Test
    fun anAdRowHoldsANativeAdView() {
        val group = startWithRows().get().group
        val ad = group.holder(2) as RedEnvelopeAdapter.ItemAdViewHolder
        waitFor { ad.binding.layoutAd.childCount == 1 }
        // The rendered ad view is expected to be exactly as wide as its container, which is the
        // width the row passes on.
        assertEquals(ad.binding.layoutAd.width, ad.binding.layoutAd.getChildAt(0).layoutParams.width)
    }

    @Test
    fun interstitialShowsOnTheActivityAndTellsShownAndClosed() {
        val activity = startApp().get()
        val heard = AdHeard()
        InsertScreenAdUtils.showRewardAd(activity, heard)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.dismiss()
        idle()
        assertEquals(listOf("show", "close"), heard.said)

        InsertScreenAdUtils.showNormal(activity)
        // A second call must show a new dialog, not the old one again.
        assertNotSame(dialog, ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun adsTellAnErrorWhenTheSdkIsNotReady() {
        val activity = startApp().get()
        TTAdSdk.init(app, TTAdConfig.Builder().appId("5001121").build())
        val heard = AdHeard()
        InsertScreenAdUtils.showRewardAd(activity, heard)
        NativeAdSdk.getInstance(activity).loadAd(activity, "pos", activity.group.mBinding!!.rootView, 100, heard)
        // Each path reports once, with the message that canShow sends when isInitSuccess is false.
        assertEquals(listOf("error 初始化失败", "error 初始化失败"), heard.said)
    }
}
