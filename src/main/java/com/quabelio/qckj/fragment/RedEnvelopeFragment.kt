/*
 * Shows a feed of red-envelope rows that grows by one row every three seconds, fed by a network
 * request. Fetched beans arrive through dataResults, whose observer appends them to list.
 * showRedData seeds the adapter, schedules handler message 1 and refetches when list runs low.
 * Each handled message runs AddRedEnvelopeAction, which moves one bean from list into the adapter,
 * and then reschedules. Hiding and onPause clear the handler, and EventBus events mark a tapped
 * row as received, restart the loop or update the coin count.
 */
package com.quabelio.qckj.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.ext.click
import com.common.ext.tryCatch
import com.common.utils.CoroutineScopeUtil
import com.common.utils.LogUtil
import com.common.utils.UnPeekLiveData
import com.quabelio.qckj.R
import com.quabelio.qckj.adapter.RedEnvelopeAdapter
import com.quabelio.qckj.adapter.RedEnvelopeEntity
import com.quabelio.qckj.api.ServiceRepository
import com.quabelio.qckj.bean.LoginSuccessBean
import com.quabelio.qckj.bean.RedEnvelopeBean
import com.quabelio.qckj.bean.RedEnvelopeLoop
import com.quabelio.qckj.bean.RedEnvelopeReceive
import com.quabelio.qckj.bean.RewardAdShow
import com.quabelio.qckj.databinding.FragmentRedEnvelopeBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RedEnvelopeFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists;
     * AddRedEnvelopeAction reads it only through safe calls.
     */
    var mBinding: FragmentRedEnvelopeBinding? = null
    private var mFirstLoad = true//第一次
    private var mPreTime: Long = 0 //防连点
    private var mRedPopShow = false//红包弹窗是否弹出

    /**红包组件事件处理*/
    val list by lazy { mutableListOf<RedEnvelopeBean>() }
    /**
     * Created once per fragment instance and attached again to each new RecyclerView in
     * onViewCreated.
     */
    val mRedEnvelopeAdapter by lazy { RedEnvelopeAdapter(activity) }
    val dataResults by lazy { UnPeekLiveData<List<RedEnvelopeBean>>() }//数据获取接口

    private val mHandler by lazy {
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // tryCatch catches exceptions from the step, so the rescheduling below still runs.
                tryCatch(AddRedEnvelopeAction(this@RedEnvelopeFragment))
                // Schedules the next row (or a fetch) while resumed; on pause or hide it waits for resume or show.
                if (isResumed) showRedData()
            }
        }
    }
    var mClickPos = -1 //用户点击位置


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.e("onCreate>>>>>>>>>>>")
        mRedEnvelopeAdapter.addOnItemChildClickListener(R.id.ivRedClick) { adapter, view, position ->
            tryCatch {
                // Taps within 300 ms of the last accepted tap are ignored, and mPreTime changes
                // only when a tap is accepted.
                if (System.currentTimeMillis() - mPreTime > 300L) {
                    // A null item or bean gives null, which is not equal to false, so such rows
                    // are skipped just like rows already clicked.
                    if (mRedEnvelopeAdapter.getItem(position)?.bean?.isClicked == false) {
                        mPreTime = System.currentTimeMillis()
                        // Kept so a later RedEnvelopeReceive marks this row; below 0 means no row
                        // is to be marked.
                        mClickPos = position
                        EventBus.getDefault().post(RewardAdShow())
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentRedEnvelopeBinding.inflate(inflater, container, false)
        LogUtil.e("onCreateView>>>>>>>>>>")
        // The bus is registered here and unregistered in onDestroyView, so the subscriber methods
        // get events only while a view exists.
        tryCatch { EventBus.getDefault().register(this) }
        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For this one application package, the coin amount row is hidden.
        if(requireActivity().packageName=="com.qyf.kjwl"){//隐藏金额显示
            mBinding!!.rlGoldNum.visibility = View.GONE
        }
        mBinding?.ivGoldNumCash?.click { }

        mBinding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = mRedEnvelopeAdapter
        }
        LogUtil.d("onViewCreated>>>>>>1")
        // For this package, the root view gets an image background, the list becomes transparent
        // and the texts turn white.
        if (requireActivity().packageName.equals("com.zwhd.app.tool")) {
            mBinding!!.rootView.setBackgroundResource(R.mipmap.bg_red_envelop)
            mBinding!!.recyclerView.setBackgroundColor(resources.getColor(R.color.transparent))
            mBinding!!.tvName.setTextColor(resources.getColor(R.color.white))
            mBinding!!.tvGoldNum.setTextColor(resources.getColor(R.color.white))
        }
    }


    /**
     * 暂停滚动
     */
    fun pauseScroll() {
        // The null token removes every pending message, so the loop stays stopped until
        // showRedData or a RedEnvelopeLoop event posts message 1 again.
        mHandler.removeCallbacksAndMessages(null)
    }


    /**
     * 请求数据
     */
    private fun requsetResult() {
        // This needs the arguments set by newInstance, because requireArguments throws when none
        // are set.
        val params = requireArguments().getString("params")
        var url = requireArguments().getString("url")
        if (TextUtils.isEmpty(url)) {
            url = "null/api/redpack"
        }
        LogUtil.e("url>>$url")
        if (params.isNullOrEmpty() || url.isNullOrEmpty()) {
            LogUtil.e("params or url is null $params - $url")
            return
        }

        // For example, "a,b" gives app id a and group id b, while "a" or "a,b,c" is logged and no
        // request is made.
        val split = params.split(",")
        if (split.size != 2) {
            LogUtil.e("红包群参数格式不正确")
            return
        }
        CoroutineScopeUtil.launch {
            val appId = split[0]
            val groupId = split[1]
            val headerParams = mapOf(
                "app-id" to appId,
                "company-code" to groupId,
                "game-type" to "2"
            )

            LogUtil.e("红包群请求>>$appId,$groupId,$url")
            val list = ServiceRepository.goRedPack(url, headerParams)
            LogUtil.e("红包群结果>>$list")
            // The observer registered in onResume receives this list and appends it to list.
            dataResults.postValue(list)
        }
    }

    /**
     * 显示红包数据并开始滚动
     */
    fun showRedData() {
        LogUtil.d("showRedData>>>  $isHidden  ${list.size}")
        tryCatch {
            // A hidden fragment or an empty list stops the loop; the observer starts it again when
            // data arrives into an empty list.
            if (isHidden || list.isEmpty()) {
                pauseScroll()
                return@tryCatch
            }

            // Only one tick is pending at a time, so calls from onResume, onHiddenChanged, the
            // observer and the handler do not stack timers; inside handleMessage, the message
            // being handled is no longer queued, so the next tick is scheduled.
            if (!mHandler.hasMessages(1)) {
                if (mRedEnvelopeAdapter.itemCount == 0) {//首次没数据时，一次加几个
                    // The first rows are added at once: 10 beans give 3 rows, 5 give 3, and 4 give
                    // all 4.
                    val size = if (list.size > 4) 3 else list.size
                    for (i in 0 until size) {
                        val bean = list.removeAt(0)
                        mRedEnvelopeAdapter.add(RedEnvelopeEntity(bean))
                    }
                }
                mHandler.sendEmptyMessageDelayed(1, 3000)
            }

            // Every call that finds five or fewer beans left starts a request. For example,
            // seeding 3 from 8 leaves 5, so a fetch starts.
            if (list.size <= 5) {
                requsetResult()
            }
        }
    }

    /**
     * Hiding pauses the loop and showing starts it again, both through showRedData.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        showRedData()
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d("onResume>>>>>>")
        if (!mRedPopShow) {
            LogUtil.d("onResume>>>>>>1")
            showRedData()
        }
        if (mFirstLoad) {
            LogUtil.d("onResume>>>>>>2")
            mFirstLoad = false
            // Guarded by mFirstLoad, so the observer is registered once per fragment instance; it
            // follows the fragment, not its view, so a recreated view still gets the results.
            dataResults.observe(this) {
                // Data that arrives while the loop is already running is only appended, and the
                // pending tick consumes it.
                val isEmpty = list.isEmpty()
                list.addAll(it)
                LogUtil.d("onResume>>>>>>3")
                if (isEmpty) {
                    LogUtil.d("onResume>>>>>>4")
                    showRedData()
                }
            }
            requsetResult()
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtil.d("onPause>>>>>>")
        pauseScroll()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRedUpdateState(bean: RedEnvelopeReceive) {
        // While hidden, the event is ignored; a negative position means no tap is waiting for its
        // result.
        if (!isHidden && mClickPos >= 0) {
            tryCatch {
                mRedEnvelopeAdapter.getItem(mClickPos)?.bean?.isClicked =
                    true
                // Passing a payload lets the adapter rebind this row with that payload instead of
                // doing a full bind.
                mRedEnvelopeAdapter.notifyItemChanged(mClickPos, "receiver")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRedEnvelopeLoop(bean: RedEnvelopeLoop) {
        if (isHidden) return
        tryCatch {
            // This restarts the loop at once, with no 3 s delay and without checking isResumed,
            // unless a tick is already pending.
            if (!mHandler.hasMessages(1)) {
                mHandler.sendEmptyMessage(1)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfo(bean: LoginSuccessBean) {
        tryCatch { mBinding?.tvGoldNum?.text = bean.coins.toString() }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
        tryCatch {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }
    }

    companion object {

        /**
         * params must be "appId,groupId" for requsetResult to make a request, and an empty url
         * falls back to the fixed path in requsetResult.
         */
        fun newInstance(params: String, url: String): RedEnvelopeFragment {
            val args = Bundle()
            args.putString("params", params)
            args.putString("url", url)
            LogUtil.d("创建红包群RedEnvelopeFragment>>>>>>")
            return RedEnvelopeFragment().apply {
                arguments = args
            }
        }
    }
}
