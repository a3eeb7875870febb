/*
 * MainActivity opens the envelope on onRewardArrived and resumes the feed on close or onError.
 */
package com.quabelio.qckj.ad.listener

/** What a reward video tells its caller; the JSON strings are the ad's eCPM info. */
interface RewardVideoListener {
    fun onError(code: Int? = null, msg: String? = null)

    fun onClick(result: String)

    fun close()

    fun onRewardArrived(result: String)
}
