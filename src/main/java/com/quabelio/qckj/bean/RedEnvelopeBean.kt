package com.quabelio.qckj.bean

import com.quabelio.qckj.adapter.RedEnvelopeEntity

/** One row of the red-envelope group, as the server sends it; isClicked is kept here once the envelope is opened. */
class RedEnvelopeBean(
    var type: Int = RedEnvelopeEntity.TYPE_CHAT,
    var nickname: String? = null,
    var msg: String? = null,
    var avatar: String? = null,
    var isClicked: Boolean = false
)
