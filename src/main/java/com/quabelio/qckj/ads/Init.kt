/*
 * Initializes TTAdSdk with the given app id and mediation turned on, then starts it and reports
 * the result through the optional callback. isInitSuccess asks the SDK whether it is ready and
 * keeps no flag of its own.
 */
package com.quabelio.qckj.ads

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdSdkInit

class Init : ThirdSdkInit() {
    /**
     * start is called right after init without waiting for anything. The callback gets true from
     * success and false from fail, and a null callback leaves only the log line.
     */
    override fun init(context: Context, appId: String, callback: ((success: Boolean) -> Unit)?) {
        //TTAdSdk初始化
        TTAdSdk.init(
            context,
            TTAdConfig.Builder()
                .appId(appId)
                .useMediation(true)
                .debug(false)
                .supportMultiProcess(false)
                .build()
        )

        //TTAdSdk启动
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                LogUtil.d("TTAdSdk is ready.")
                callback?.invoke(true)
            }

            override fun fail(code: Int, msg: String?) {
                LogUtil.d("TTAdSdk fail code: $code  msg : $msg")
                callback?.invoke(false)
            }
        })
    }

    override fun isInitSuccess(): Boolean = TTAdSdk.isSdkReady()
}
