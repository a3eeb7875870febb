/*
 * Hosts the red-envelope fragment and connects it to the reward video through EventBus. A
 * RewardAdShow event makes it load the reward ad; when the reward arrives it posts
 * RedEnvelopeReceive, and when the ad closes or fails it clears the shown flag and posts
 * RedEnvelopeLoop. The activity stays registered on EventBus from onCreate to onDestroy so that it
 * hears these events.
 */
package com.quabelio.qckj

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quabelio.qckj.ad.RewardAdSdk
import com.quabelio.qckj.ad.listener.RewardVideoListener
import com.quabelio.qckj.bean.RedEnvelopeLoop
import com.quabelio.qckj.bean.RedEnvelopeReceive
import com.quabelio.qckj.bean.RewardAdShow
import com.quabelio.qckj.fragment.RedEnvelopeFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Shows the red-envelope group and opens a tapped red envelope through the reward video. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            val fragment = RedEnvelopeFragment.newInstance(getString(R.string.red_envelope_params), getString(R.string.red_envelope_url))
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
        EventBus.getDefault().register(this)
        RewardAdSdk.getInstance(this).preLoad(this, getString(R.string.reward_pos_id), null, null)
    }

    override fun onDestroy() {
        // Unregistering before destruction keeps EventBus from holding, and delivering to, a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * MAIN mode delivers on the main thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showRewardAd(event: RewardAdShow) {
        val rewardAdSdk = RewardAdSdk.getInstance(this)
        rewardAdSdk.loadAd(this, getString(R.string.reward_pos_id), null, null, object : RewardVideoListener {
            override fun onRewardArrived(result: String) {
                EventBus.getDefault().post(RedEnvelopeReceive())
            }

            override fun onClick(result: String) {
            }

            override fun close() = goOn()

            override fun onError(code: Int?, msg: String?) = goOn()

            // The next tap may show an ad again, and the group goes on adding rows.
            private fun goOn() {
                rewardAdSdk.mIsShowAd = false
                EventBus.getDefault().post(RedEnvelopeLoop())
            }
        })
    }
}
