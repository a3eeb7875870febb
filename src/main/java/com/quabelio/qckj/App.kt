/*
 * Sets up preferences before starting the ad SDK, since ThirdAdSdk.canShow reads SPUtils.hideAd;
 * the SDK's start result is only logged.
 */
package com.quabelio.qckj

import android.app.Application
import com.common.utils.LogUtil
import com.common.utils.SPUtils
import com.quabelio.qckj.ad.ThirdAdSdk

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        SPUtils.init(this)
        ThirdAdSdk.init(this, getString(R.string.ad_app_id)) { LogUtil.d("广告SDK启动>>>>> $it") }
    }
}
