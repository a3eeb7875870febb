/*
 * onError carries the SDK's code and message, or only a message when no ad came back.
 */
package com.quabelio.qckj.ad.listener

/** What a native ad tells its caller; every member has a default, so a caller overrides what it needs. */
interface NativeAdListener {
    fun onShow() {}

    fun onError(code: Int? = null, msg: String? = null) {}
}
