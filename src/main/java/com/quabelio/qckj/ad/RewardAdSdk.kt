/*
 * Wraps a reward video loader that is created by reflection, and checks each preload and load call
 * before it reaches that loader. A single shared instance is built from the first activity passed
 * in, and that activity's lifecycle gets the loader as an observer. Both entry points return early
 * when ads are hidden or the ad SDK did not initialise, then move to the UI thread before calling
 * the loader.
 */
package com.quabelio.qckj.ad

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.common.utils.LogUtil
import com.common.utils.SPUtils
import com.quabelio.qckj.ad.impl.ThirdRewardLoader
import com.quabelio.qckj.ad.listener.RewardVideoListener
import dev.utils.common.ClassUtils

/**
 * 激励视频
 */
class RewardAdSdk private constructor(activity: AppCompatActivity) {
    private var mRewardLoader: ThirdRewardLoader? = null

    //是否已经预加载了广告
    private var mIsPreLoadAd: Boolean = false

    init {
        try {
            // Any failure here, such as the class being absent or not a ThirdRewardLoader, is
            // caught and leaves mRewardLoader null, so loadAd reports an error through its
            // listener.
            mRewardLoader = ClassUtils.newInstance(Class.forName("com.quabelio.qckj.ads.RewardLoader")) as ThirdRewardLoader
            if (mRewardLoader != null) {
                //注册广告相关生命周期
                activity.lifecycle.addObserver(mRewardLoader!!)
            }
        } catch (e: Throwable) {
        }
    }

    companion object {
        private var mRewardAdSdk: RewardAdSdk? = null

        /**
         * Later calls return the existing instance and ignore their activity argument.
         */
        fun getInstance(activity: AppCompatActivity): RewardAdSdk {
            if (mRewardAdSdk == null) {
                mRewardAdSdk = RewardAdSdk(activity)
            }
            return mRewardAdSdk!!
        }
    }

    fun preLoad(context: Activity, posId: String, userId: String?, options: String?) {
        if (SPUtils.hideAd()) {
            return
        }
        if (!ThirdAdSdk.isInitSuccess()) {
            LogUtil.e("初始化失败")
            return
        }
        // Preloading happens at most once per instance, because the flag is set before the
        // UI-thread call and is not cleared in this class.
        if (mIsPreLoadAd) {
            return
        }
        mIsPreLoadAd = true
        context.runOnUiThread {
            mRewardLoader?.preLoad(context, posId, userId, options)
        }
    }

    fun loadAd(
        context: Activity,
        posId: String,
        userId: String?,
        options: String?,
        listener: RewardVideoListener
    ) {
        if (SPUtils.hideAd()) {
            return
        }
        if (!ThirdAdSdk.isInitSuccess()) {
            LogUtil.e("初始化失败")
            listener.onError(null, "初始化失败")
            return
        }
        if (mRewardLoader != null) {
            context.runOnUiThread {
                // Only the first load passes until code elsewhere sets mIsShowAd back to false.
                // Later calls are dropped without telling the listener, and the anonymous object
                // forwards every callback to listener through Kotlin delegation.
                if (!mIsShowAd) {
                    mIsShowAd = true
                    mRewardLoader!!.loadAd(
                        context,
                        posId,
                        userId,
                        options,
                        object : RewardVideoListener by listener {}
                    )
                }
            }
        } else {
            LogUtil.e("激励视频创建失败>>>>> mRewardLoader is null")
            listener.onError(null, "激励视频创建失败")
        }
    }

    //是否启动广告
    var mIsShowAd = false
}
