/*
 * Helpers the tests share: start the local red-pack server and MainActivity, then reach the
 * fragment, its rows and its view holders. They also drive Robolectric's main looper. waitFor
 * mixes real sleeps, which let the server thread's HTTP answer arrive, with looper idling. pass
 * moves the looper's fake clock for timers. Call startApp or startWithRows before using group.
 */
package com.quabelio.qckj

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.quabelio.qckj.adapter.RedEnvelopeAdapter
import com.quabelio.qckj.fragment.RedEnvelopeFragment
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.RedPackServer
import java.time.Duration

val app get() = RuntimeEnvironment.getApplication() as App

fun startServer() = RedPackServer.start(app.getString(R.string.red_envelope_url))

/** Starts the server replacement and the app as a launcher would. */
fun startApp(): ActivityController<MainActivity> {
    startServer()
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

val MainActivity.group get() = supportFragmentManager.fragments.first() as RedEnvelopeFragment

val RedEnvelopeFragment.rows get() = mRedEnvelopeAdapter.items.map { it.bean }

/**
 * Throws when the RecyclerView has no laid-out holder for that position, for example a row
 * scrolled out of view.
 */
fun RedEnvelopeFragment.holder(position: Int): RecyclerView.ViewHolder =
    mBinding!!.recyclerView.findViewHolderForAdapterPosition(position)!!

fun RedEnvelopeFragment.redRow(position: Int) = holder(position) as RedEnvelopeAdapter.ItemRedViewHolder

/** Runs the main looper, giving the server's answers real time, until [done]; no fake time passes. */
fun waitFor(done: () -> Boolean) {
    // 250 rounds with 20 ms sleeps give about five seconds of wall time, plus the idling time,
    // before the test fails.
    repeat(250) {
        idle()
        if (done()) return
        Thread.sleep(20)
    }
    fail("timed out")
}

/**
 * Runs every main-looper task that is due at the current fake time without moving the clock.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets [seconds] of the app's time pass. */
fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/** Starts the app and waits for the first rows from the server. */
fun startWithRows(): ActivityController<MainActivity> = startApp().also { c -> waitFor { c.get().group.rows.isNotEmpty() } }
