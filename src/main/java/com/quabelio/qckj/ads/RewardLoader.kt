/*
 * Loads and shows rewarded video ads through TTAdSdk's mediation layer and forwards their events
 * to a RewardVideoListener. loadAd builds its request with getRewardSlot, stores the delivered ad
 * in mRewardAd and calls showAd as soon as the ad is cached, so a single loadAd call both loads
 * and shows. showAd attaches the interaction listener before showing, and clicks and rewards are
 * turned into eCPM JSON read from the stored ad. preLoad uses the same slot settings to fill the
 * mediation cache, and onDestroy releases the stored ad.
 */
package com.quabelio.qckj.ads

import android.app.Activity
import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdRewardLoader
import com.quabelio.qckj.ad.listener.RewardVideoListener
import com.quabelio.qckj.ads.bean.RewardBundleModel
import com.quabelio.qckj.ads.bean.RewardEcpmInfo
import com.google.gson.Gson

class RewardLoader : ThirdRewardLoader() {
    /**
     * Shared by the load callbacks, showAd, getEcpmInfo and onDestroy. It holds only the latest
     * ad, so a second loadAd on the same instance replaces the first ad once the new one arrives.
     */
    var mRewardAd: TTRewardVideoAd? = null

    /**
     * Wraps a single position id in the lists that the mediation preload API expects. It reuses
     * getRewardSlot so the preloaded request matches what loadAd later asks for.
     */
    override fun preLoad(context: Activity?, posId: String, userId: String?, options: String?) {
        val posIdList: MutableList<String> = ArrayList()
        posIdList.add(posId)
        val mediationPreloadRequestInfo: IMediationPreloadRequestInfo =
            MediationPreloadRequestInfo(7, getRewardSlot(posId, userId, options), posIdList)
        val mediationPreloadRequestInfoList: MutableList<IMediationPreloadRequestInfo> =
            ArrayList()
        mediationPreloadRequestInfoList.add(mediationPreloadRequestInfo)
        TTAdSdk.getMediationManager()
            .preload(context, mediationPreloadRequestInfoList, 2, 2)
    }

    /**
     * On failure the SDK error code is only logged, and the listener gets just the message text.
     */
    override fun loadAd(activity: Activity, posId: String, userId: String?, options: String?, listener: RewardVideoListener) {
        //创建TTAdNative对象并请求激励视频广告
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(
            getRewardSlot(posId, userId, options), object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    LogUtil.e("激励视频加载失败---->>>> code: $code  msg: $message")
                    listener.onError(msg = message)
                }

                // Only stores the ad. Showing waits for the cached callback, so the video is shown
                // only after it is ready.
                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                    mRewardAd = ad
                }

                // This overload does nothing. Showing is triggered only by the overload that
                // receives the ad.
                override fun onRewardVideoCached() {
                }

                override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                    mRewardAd = ad
                    // If the SDK passes a null ad here, mRewardAd becomes null and showAd reports
                    // onError without a message.
                    showAd(activity, listener)
                }
            }
        )
    }

    /**
     * 展示广告
     */
    fun showAd(activity: Activity, listener: RewardVideoListener) {
        //设置广告互动监听回调
        mRewardAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                LogUtil.d("onRewardVideoShow>>>>>")
            }

            override fun onAdVideoBarClick() {
                LogUtil.d("onRewardVideoClick>>>>>")
                // getEcpmInfo runs here with its default transId of "". The listener gets an empty
                // string when the ad has no eCPM info.
                val ecpmInfo = getEcpmInfo()
                var result = ""
                if (ecpmInfo != null) {
                    result = Gson().toJson(ecpmInfo)
                }
                listener.onClick(result)
            }

            override fun onAdClose() {
                LogUtil.d("onRewardVideoClose>>>>>")
                listener.close()
            }

            override fun onVideoComplete() {
            }

            override fun onVideoError() {
                LogUtil.d("onRewardVideoError>>>>>")
            }

            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardType: Int,
                rewardName: String?,
                rewardAmount: Int,
                error: String?
            ) {
                //未使用，奖励在 onRewardArrived 中处理
            }

            /**
             * 奖励回调
             */
            override fun onRewardArrived(
                isRewardValid: Boolean,
                rewardType: Int,
                extraInfo: Bundle?
            ) {
                LogUtil.d("onRewardArrived>>>>>")
                // parseArrived decides between onRewardArrived and onError, so onRewardVerify can
                // stay empty.
                parseArrived(isRewardValid,rewardType,extraInfo,listener)
            }

            /**
             * 视频被跳过回调
             */
            override fun onSkippedVideo() {
            }
        })
        // The property is copied to a local value so the null check smart-casts. A mutable
        // property cannot be smart-cast. When it is null, the ?. call above has set no listener
        // either.
        val rewardAd = mRewardAd
        if (null != rewardAd) {
            rewardAd.showRewardVideoAd(activity)
        } else {
            LogUtil.e("激励视频失败---->>>> mRewardAd  is null")
            listener.onError()
        }
    }

    /**
     * A valid reward reaches onRewardArrived with the eCPM info as JSON, or an empty string when
     * the ad has none. An invalid reward sends the extras' string form as the error message.
     */
    private fun parseArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?, listener: RewardVideoListener) {
        val bundleModel = RewardBundleModel(extraInfo)
        // The transaction id comes from the reward extras. When extraInfo is null or has no
        // "transId" key, transId is null in the resulting JSON.
        val info = getEcpmInfo(extraInfo?.getString("transId"))
        //验证奖励有效性
        if (isRewardValid) {
            LogUtil.d("激励视频奖励有效---->>>>$extraInfo")
            var result = ""
            if (info != null) {
                result = Gson().toJson(info)
            }
            listener.onRewardArrived(result)
        } else {
            LogUtil.e("激励视频奖励失效---->>>>$extraInfo")

            listener.onError(msg = "$extraInfo")
        }
    }

    private fun getEcpmInfo(
        // 服务端交易ID
        transId: String? = ""
    ): RewardEcpmInfo? {
        // Returns null when no ad is stored, the ad has no mediation manager, or no eCPM info
        // exists yet. The fields are then copied one to one, except transId, which comes from the
        // caller.
        val info = mRewardAd?.mediationManager?.showEcpm
        if (info == null) return null
        return RewardEcpmInfo(
            sdkName = info.sdkName,
            customSdkName = info.customSdkName,
            slotId = info.slotId,
            ecpm = info.ecpm,
            reqBiddingType = info.reqBiddingType,
            errorMsg = info.errorMsg,
            requestId = info.requestId,
            ritType = info.ritType,
            abTestId = info.abTestId,
            scenarioId = info.scenarioId,
            segmentId = info.segmentId,
            channel = info.channel,
            subChannel = info.subChannel,
            // 服务端交易ID
            transId = transId,
            customData = info.customData
        )
    }

    /**
     * Requests one ad for posId. userId and options go both on the slot and into the mediation extras.
     */
    private fun getRewardSlot(posId: String, userId: String?, options: String?): AdSlot {
        val builder = AdSlot.Builder() //广告代码位id
            .setCodeId(posId)
            .setUserID(userId) //用户id
            //设置广告数量
            .setAdCount(1)
            //广告方向类型
            .setOrientation(
                1
            )
        //设置 mediation 扩展参数
        val mediationAdSlot = MediationAdSlot.Builder()
            .setExtraObject("userId", userId)
            .setExtraObject("options", options)
            .build()
        // userId and options are passed both as slot fields and as mediation extras, so both
        // channels carry the same values.
        builder.setMediationAdSlot(mediationAdSlot)
        return builder.build()
    }

    override fun onDestroy() {
        // mRewardAd is not reset here, so any later getEcpmInfo call still reads the same ad
        // object.
        mRewardAd?.mediationManager?.destroy()
    }
}
