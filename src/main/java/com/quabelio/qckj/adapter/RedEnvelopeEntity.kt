/*
 * TYPE_CHAT is the bean's default type; the three values must stay distinct to tell the row kinds
 * apart.
 */
package com.quabelio.qckj.adapter

import com.quabelio.qckj.bean.RedEnvelopeBean

/** A row of RedEnvelopeAdapter; its bean's type is one of the TYPE_ constants. */
class RedEnvelopeEntity(val bean: RedEnvelopeBean) {
    companion object {
        const val TYPE_CHAT = 1
        const val TYPE_RED = 2
        const val TYPE_AD = 3
    }
}
