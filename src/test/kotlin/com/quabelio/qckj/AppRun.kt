/*
 * Drives the running app like a user for a fixed time and prints each changed screen as numbered
 * lines, each naming the row kind, the nickname and the state.
 */
package com.quabelio.qckj

import com.quabelio.qckj.adapter.RedEnvelopeAdapter.ItemAdViewHolder
import com.quabelio.qckj.adapter.RedEnvelopeAdapter.ItemChatViewHolder
import com.quabelio.qckj.adapter.RedEnvelopeAdapter.ItemRedViewHolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's start on Robolectric, the Android host here (not a *Test, so out of the test run): runs the app for -Dseconds
 * (30 by default), prints the screen whenever it changes and taps the first unopened red envelope every 5 s.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class AppRun {
    @Test
    fun run() {
        val activity = startWithRows().get()
        val group = activity.group
        var screen = ""
        // The range is inclusive, so the default gives 31 passes, 0 through 30.
        for (second in 0..(System.getProperty("seconds") ?: "30").toInt()) {
            Thread.sleep(100)
            // Each pass after the first moves the clock one second; the 100 ms sleep gives
            // background threads real time to run.
            if (second > 0) pass(1)
            val holders = group.rows.indices.map { group.holder(it) }
            // Taps happen at 4, 9, 14 and so on, which makes six taps in a 30-second run.
            if (second % 5 == 4) {
                // An envelope counts as unopened while its bean's isClicked is false, so the tap
                // goes to the first such row in list order.
                holders.filterIsInstance<ItemRedViewHolder>().firstOrNull { !group.rows[it.bindingAdapterPosition].isClicked }?.run {
                    println("($second s: a tap on ${binding.tvName.text}'s red envelope)")
                    binding.ivRedClick.performClick()
                    idle()
                }
            }
            // A holder is taken for every row index so the print covers the whole list; an opened
            // envelope is told apart by its received icon.
            val now = holders.mapIndexed { i, holder ->
                "%2d. ".format(i + 1) + when (holder) {
                    is ItemChatViewHolder -> "chat ${holder.binding.tvName.text}: ${holder.binding.tvDesc.text}"
                    is ItemRedViewHolder -> "red  ${holder.binding.tvName.text}: envelope " +
                        if (shadowOf(holder.binding.ivRedClick.drawable).createdFromResId == R.mipmap.icon_red_envelope_received) "opened" else "unopened"
                    is ItemAdViewHolder -> "ad   ${holder.binding.tvName.text}: " + if (holder.binding.layoutAd.childCount > 0) "ad view" else "no ad yet"
                    else -> "?"
                }
            }.joinToString("\n")
            // A line is printed only when the text differs from the last pass, so a screen that
            // does not change prints once.
            if (now != screen) println("--- $second s: ${activity.getString(R.string.app_name)}, gold ${group.mBinding!!.tvGoldNum.text}\n$now")
            screen = now
        }
    }
}
