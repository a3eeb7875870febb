package com.quabelio.qckj.fragment

import com.common.utils.LogUtil
import com.quabelio.qckj.adapter.RedEnvelopeEntity

/**
 * Each run moves one item from the queue to the adapter. On an empty queue removeAt throws, and
 * the handler's tryCatch absorbs it.
 */
class AddRedEnvelopeAction(private val fragment: RedEnvelopeFragment) : () -> Unit {
    override fun invoke() {
        LogUtil.d("红包数据添加")
        val bean = fragment.list.removeAt(0)
        fragment.mRedEnvelopeAdapter.add(RedEnvelopeEntity(bean))
        // Keeps at most 10 rows by dropping the oldest; the tapped row's position moves up with it.
        if (fragment.mRedEnvelopeAdapter.itemCount > 10) {
            fragment.mRedEnvelopeAdapter.removeAt(0)
            fragment.mClickPos--
        }

        fragment.mBinding?.recyclerView?.smoothScrollToPosition(fragment.mRedEnvelopeAdapter.itemCount - 1)
    }
}
