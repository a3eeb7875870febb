/*
 * Holds the ad SDK's start-up implementation, which is looked up by class name, and the check that
 * every ad request passes: hidden ads stop silently, and an SDK that has not started stops with an
 * error.
 */
package com.quabelio.qckj.ad

import android.content.Context
import com.common.utils.LogUtil
import com.common.utils.SPUtils
import com.quabelio.qckj.ad.impl.ThirdSdkInit
import dev.utils.common.ClassUtils

/** Starts the ad SDK through its implementation in ads/, found by name as RewardAdSdk finds its loader. */
object ThirdAdSdk {
    /**
     * Lazy, so the class lookup happens at the first init or canShow call and not when the object
     * loads.
     */
    private val mSdkInit: ThirdSdkInit? by lazy { newAdImpl("Init") }

    fun init(context: Context, appId: String, callback: ((success: Boolean) -> Unit)? = null) {
        // The elvis branch runs only when no implementation exists, because init returns Unit; in
        // that case callback is never called.
        mSdkInit?.init(context, appId, callback) ?: LogUtil.e("广告SDK初始化类不存在")
    }

    fun isInitSuccess(): Boolean = mSdkInit?.isInitSuccess() == true

    /** False when no ad may show: ads hidden (nothing told), or the SDK not ready (told to [onError]). */
    internal fun canShow(onError: (code: Int?, msg: String?) -> Unit): Boolean {
        // Checked first, so a user with ads hidden never gets an error callback.
        if (SPUtils.hideAd()) {
            return false
        }
        if (!isInitSuccess()) {
            LogUtil.e("初始化失败")
            onError(null, "初始化失败")
            return false
        }
        return true
    }
}

/** An instance of com.quabelio.qckj.ads.[name], or null when it is absent or fails to construct. */
@Suppress("UNCHECKED_CAST")
internal fun <T> newAdImpl(name: String): T? = try {
    // Class.forName throws when no class has that name, and the catch turns that into a logged
    // null.
    ClassUtils.newInstance(Class.forName("com.quabelio.qckj.ads.$name")) as T
} catch (e: Throwable) {
    LogUtil.e("广告实现创建失败>>>>> $name $e")
    null
}
