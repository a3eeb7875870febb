/*
 * InsertScreenAdSdk calls this contract once canShow passes; the listener may be null.
 */
package com.quabelio.qckj.ad.impl

import android.app.Activity
import com.quabelio.qckj.ad.listener.InsertScreenListener

/** The interstitial ad loader that ads/ implements. */
abstract class ThirdInsertScreenLoader {
    abstract fun loadAndShowAd(activity: Activity, posId: String, listener: InsertScreenListener?)
}
