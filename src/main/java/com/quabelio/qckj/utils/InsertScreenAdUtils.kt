/*
 * Both functions get the InsertScreenAdSdk instance for the activity, then load and show an ad
 * under the same id; only showRewardAd passes a listener for callbacks.
 */
package com.quabelio.qckj.utils

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.quabelio.qckj.ad.InsertScreenAdSdk
import com.quabelio.qckj.ad.listener.InsertScreenListener

/**
 * 插屏
 */
object InsertScreenAdUtils {

    //普通
    fun showNormal(activity: FragmentActivity) {
        // The activity must be an AppCompatActivity, otherwise this cast throws
        // ClassCastException.
        val adSdk = InsertScreenAdSdk.getInstance(activity as AppCompatActivity)
        adSdk.loadAndShowAd(activity, "YOUR_INSERT_SCREEN_AD_ID")
    }

    //激励
    fun showRewardAd(activity: Activity, listener: InsertScreenListener) {
        // As in showNormal, a non-AppCompatActivity throws here before any ad loads.
        val adSdk = InsertScreenAdSdk.getInstance(activity as AppCompatActivity)
        adSdk.loadAndShowAd(
            activity,
            "YOUR_INSERT_SCREEN_AD_ID",
            listener
        )
    }
}
