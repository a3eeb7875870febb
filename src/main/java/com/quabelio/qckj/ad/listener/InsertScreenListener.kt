/*
 * onShow and onClose come from the ad's display; onError comes from a failed load.
 */
package com.quabelio.qckj.ad.listener

/** What an interstitial ad tells its caller. */
interface InsertScreenListener {
    fun onShow()

    fun onClose()

    fun onError(code: Int?, msg: String?)
}
