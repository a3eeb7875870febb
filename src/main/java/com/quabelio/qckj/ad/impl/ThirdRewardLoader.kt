/*
 * Reward video loaders implement this contract: preLoad prepares an ad, loadAd shows one and
 * reports through the listener, and onDestroy releases what the loader holds.
 */
package com.quabelio.qckj.ad.impl

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.quabelio.qckj.ad.listener.RewardVideoListener

/** The reward video loader that ads/ implements; it watches the activity and releases its ad when that is destroyed. */
abstract class ThirdRewardLoader : LifecycleEventObserver {
    abstract fun preLoad(context: Activity?, posId: String, userId: String?, options: String?)

    abstract fun loadAd(activity: Activity, posId: String, userId: String?, options: String?, listener: RewardVideoListener)

    abstract fun onDestroy()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY is acted on, and only once the loader has been added as an observer of a
        // lifecycle.
        if (event == Lifecycle.Event.ON_DESTROY) onDestroy()
    }
}
