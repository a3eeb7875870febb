/*
 * Robolectric tests of the reward-video path: tapping a red envelope, SDK start and preloading,
 * how RewardLoader turns the ad's callbacks into RewardVideoListener calls, and when RewardAdSdk
 * stays silent or reports an error. AdRequests counts RewardAdShow events posted on EventBus's
 * default bus. Heard records each listener call as one string, so the assertions check both the
 * order and the text of what was told.
 */
package com.quabelio.qckj

import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.common.utils.SPUtils
import com.google.gson.JsonParser
import com.quabelio.qckj.ad.RewardAdSdk
import com.quabelio.qckj.ad.ThirdAdSdk
import com.quabelio.qckj.ad.listener.RewardVideoListener
import com.quabelio.qckj.ads.RewardLoader
import com.quabelio.qckj.bean.RewardAdShow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Counts the reward videos that taps ask for. */
class AdRequests {
    var count = 0

    @Subscribe
    fun onRewardAdShow(event: RewardAdShow) {
        count++
    }
}

/** Writes down what a reward video tells. */
class Heard : RewardVideoListener {
    val said = mutableListOf<String>()
    override fun onError(code: Int?, msg: String?) { said += "error $code $msg" }
    override fun onClick(result: String) { said += "click $result" }
    override fun close() { said += "close" }
    override fun onRewardArrived(result: String) { said += "reward $result" }
}

@RunWith(RobolectricTestRunner::class)
class RewardTest {
    @Test
    fun tappingAnUnopenedEnvelopeOpensItThroughTheRewardVideoOnce() {
        val group = startWithRows().get().group
        val requests = AdRequests().also { EventBus.getDefault().register(it) }
        val red = group.redRow(1)
        red.binding.ivRedClick.performClick()
        idle()
        assertTrue(group.rows[1].isClicked)
        assertEquals(R.mipmap.icon_red_envelope_received, shadowOf(red.binding.ivRedClick.drawable).createdFromResId)
        // Moves the fake clock a second before the second tap, so a count of 1 means the opened
        // envelope asked for no new video.
        pass(1)
        red.binding.ivRedClick.performClick()
        assertEquals(1, requests.count)
        // The default bus is process-wide, so the counter is unregistered to stop it counting
        // events in other tests.
        EventBus.getDefault().unregister(requests)
    }

    @Test
    fun sdkStartsAndPreloadsOnce() {
        val activity = startApp().get()
        assertTrue(ThirdAdSdk.isInitSuccess())
        // With "other", exactly one preload request must reach the mediation manager, aimed at the
        // reward_pos_id slot.
        RewardAdSdk.getInstance(activity).preLoad(activity, "other", null, null)
        val preloaded = TTAdSdk.getMediationManager().preloaded
        assertEquals(1, preloaded.size)
        assertEquals(listOf(app.getString(R.string.reward_pos_id)), (preloaded[0] as MediationPreloadRequestInfo).primeRitList)

        var ready: Boolean? = null
        // Initialising again with an empty app id must report false and also clear the earlier
        // success.
        ThirdAdSdk.init(app, "") { ready = it }
        assertEquals(false, ready)
        assertFalse(ThirdAdSdk.isInitSuccess())
    }

    @Test
    fun rewardVideoReportsRewardClickAndInvalidReward() {
        val activity = startApp().get()
        val loader = RewardLoader()
        val heard = Heard()
        // TTRewardVideoAd.showRewardVideoAd runs every callback inside the call, so the reward and
        // close entries are already recorded when loadAd returns.
        loader.loadAd(activity, "pos", "u1", null, heard)
        val reward = JsonParser.parseString(heard.said[0].removePrefix("reward ")).asJsonObject
        assertTrue(reward["transId"].asString.isNotEmpty())
        assertEquals("pos", reward["slotId"].asString)
        assertEquals("u1", reward["customData"].asJsonObject["userId"].asString)
        assertEquals("close", heard.said[1])

        val ad = loader.mRewardAd!!.interactionListener!!
        ad.onAdVideoBarClick()
        val click = JsonParser.parseString(heard.said[2].removePrefix("click ")).asJsonObject
        assertEquals(reward["slotId"], click["slotId"])
        // An invalid reward becomes onError with a null code and the extra Bundle's toString as
        // the message.
        ad.onRewardArrived(false, 0, Bundle().apply { putString("transId", "t1") })
        assertEquals("error null Bundle[{transId=t1}]", heard.said[3])
        // After onDestroy a valid reward still reaches the listener, but with an empty result.
        loader.onDestroy()
        ad.onRewardArrived(true, 0, null)
        assertEquals("reward ", heard.said[4])
    }

    @Test
    fun rewardAdSdkTellsNothingWhenAdsAreHiddenAndAnErrorWhenTheSdkIsNotReady() {
        val activity = startApp().get()
        val heard = Heard()
        app.getSharedPreferences(SPUtils.NAME, 0).edit().putBoolean(SPUtils.HIDE_AD, true).commit()
        RewardAdSdk.getInstance(activity).loadAd(activity, "pos", null, null, heard)
        assertTrue(heard.said.isEmpty())

        app.getSharedPreferences(SPUtils.NAME, 0).edit().putBoolean(SPUtils.HIDE_AD, false).commit()
        // TTAdSdk.init stores the config and marks the SDK not ready until start, so loadAd must
        // answer with the init-failure error.
        TTAdSdk.init(app, TTAdConfig.Builder().appId("5001121").build())
        RewardAdSdk.getInstance(activity).loadAd(activity, "pos", null, null, heard)
        assertEquals(listOf("error null 初始化失败"), heard.said)
    }
}
