/*
 * Robolectric tests of the red-envelope feed. Rows fill from the test server and then grow one
 * every 3 s up to ten, and each row kind shows its bean. RedEnvelopeLoop adds a row at once unless
 * one is already pending, and pausing or hiding the fragment stops the timer. Bad params or url
 * send no request, and a login event sets the gold number.
 */
package com.quabelio.qckj

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quabelio.qckj.adapter.RedEnvelopeAdapter
import com.quabelio.qckj.adapter.RedEnvelopeEntity.Companion.TYPE_AD
import com.quabelio.qckj.adapter.RedEnvelopeEntity.Companion.TYPE_CHAT
import com.quabelio.qckj.adapter.RedEnvelopeEntity.Companion.TYPE_RED
import com.google.gson.Gson
import com.quabelio.qckj.bean.LoginSuccessBean
import com.quabelio.qckj.bean.RedEnvelopeLoop
import com.quabelio.qckj.fragment.RedEnvelopeFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.RedPackServer

@RunWith(RobolectricTestRunner::class)
class FeedTest {
    @Test
    fun screenFillsFromServerThenOneRowEvery3sKeepingTheNewestTen() {
        val group = startWithRows().get().group
        // The first answer puts three rows on screen.
        assertEquals(3, group.rows.size)
        val first = group.rows.first()
        // At one row per 3 s the sizes run 4 to 10 and then stay at 10, so by the last pass the
        // first row has been dropped.
        for (shown in 4..13) {
            waitFor { group.list.isNotEmpty() }
            pass(3)
            assertEquals(minOf(shown, 10), group.rows.size)
        }
        assertTrue(first !in group.rows)
    }

    @Test
    fun rowsShowTheirKind() {
        val group = startWithRows().get().group
        // The first three rows come in chat, red, ad order.
        assertEquals(listOf(TYPE_CHAT, TYPE_RED, TYPE_AD), group.rows.map { it.type })
        val chat = group.holder(0) as RedEnvelopeAdapter.ItemChatViewHolder
        assertEquals(group.rows[0].nickname, chat.binding.tvName.text.toString())
        assertEquals(group.rows[0].msg, chat.binding.tvDesc.text.toString())
        waitFor { chat.binding.ivAvatar.drawable != null }
        val red = group.redRow(1)
        assertEquals(group.rows[1].nickname, red.binding.tvName.text.toString())
        // An unopened envelope shows the receive icon, not the received one.
        assertEquals(R.mipmap.icon_red_envelope_receive, shadowOf(red.binding.ivRedClick.drawable).createdFromResId)
    }

    @Test
    fun loopAddsARowAtOnceUnlessOneIsPendingAndPauseOrHideStopsTheFeed() {
        val controller = startWithRows()
        val group = controller.get().group
        // Right after start a row is already pending, so this loop event adds nothing.
        EventBus.getDefault().post(RedEnvelopeLoop())
        idle()
        assertEquals(3, group.rows.size)

        // While paused, 9 s of clock add no row, yet a loop event still adds one at once.
        controller.pause()
        pass(9)
        assertEquals(3, group.rows.size)
        EventBus.getDefault().post(RedEnvelopeLoop())
        idle()
        assertEquals(4, group.rows.size)
        pass(9)
        assertEquals(4, group.rows.size)
        // After resume the 3 s timer runs again and adds one row.
        controller.resume()
        pass(3)
        assertEquals(5, group.rows.size)

        // While hidden, neither a loop event nor 9 s adds a row until the fragment is shown again.
        controller.get().supportFragmentManager.beginTransaction().hide(group).commitNow()
        EventBus.getDefault().post(RedEnvelopeLoop())
        pass(9)
        assertEquals(5, group.rows.size)
        controller.get().supportFragmentManager.beginTransaction().show(group).commitNow()
        pass(3)
        assertEquals(6, group.rows.size)
    }

    @Test
    fun fetchedRowsStillArriveAfterTheViewIsRecreated() {
        val activity = startWithRows().get()
        val group = activity.group
        // Going to another fragment and back destroys and rebuilds the group's view while the
        // fragment object stays.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        idle()
        activity.supportFragmentManager.popBackStack()
        idle()
        // Keeps one queued row and asks for more; the test passes once a fetch made after
        // recreation adds to list.
        group.list.subList(1, group.list.size).clear()
        group.showRedData()
        waitFor { group.list.size > 1 }
    }

    @Test
    fun badParamsOrUrlRequestNothingAndARefusedAnswerPostsNothing() {
        startServer()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Counts the server requests that one new fragment makes with the given params and url;
        // the sleeps let earlier requests settle and this one arrive.
        fun requestsBy(params: String, url: String): Int {
            Thread.sleep(300)
            val before = RedPackServer.requests.get()
            val group = RedEnvelopeFragment.newInstance(params, url)
            activity.supportFragmentManager.beginTransaction().add(group, null).commitNow()
            Thread.sleep(300)
            idle()
            assertTrue(group.rows.isEmpty())
            return RedPackServer.requests.get() - before
        }
        val url = app.getString(R.string.red_envelope_url)
        // One-part or three-part params, or an empty url, send no request.
        assertEquals(0, requestsBy("qckj", url))
        assertEquals(0, requestsBy("qckj,1001,1", url))
        assertEquals(0, requestsBy("qckj,1001", ""))
        // Two parts and a url send one request, yet no row shows for this answer.
        assertEquals(1, requestsBy("qckj,9999", url))
    }

    @Test
    fun loginShowsItsCoinsAsTheGoldNumber() {
        val group = startApp().get().group
        // The coins value in the login JSON becomes the gold number's text.
        val login = """{"nickname": "小王", "coins": 1234, "avatars": "a.png", "token": {"token": "t1"}}"""
        EventBus.getDefault().post(Gson().fromJson(login, LoginSuccessBean::class.java))
        assertEquals("1234", group.mBinding!!.tvGoldNum.text.toString())
    }
}
