/*
 * Binds a red-envelope row's avatar, name and tappable envelope image, each found once when the
 * binding is built.
 */
package com.quabelio.qckj.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quabelio.qckj.R

/** View binding of item_red_envelope_red.xml, as the view binding generator makes it. */
class ItemRedEnvelopeRedBinding private constructor(val root: LinearLayout) {
    val ivAvatar: ImageView = root.findViewById(R.id.ivAvatar)
    val tvName: TextView = root.findViewById(R.id.tvName)
    /**
     * Its drawable is the unopened or the opened envelope icon, and the tests read it to tell
     * which state the envelope is in.
     */
    val ivRedClick: ImageView = root.findViewById(R.id.ivRedClick)

    companion object {
        // Passing the parent gives the root layout params made from it, even though the root is
        // attached only when asked.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = ItemRedEnvelopeRedBinding(
            inflater.inflate(R.layout.item_red_envelope_red, parent, false).also { if (attachToParent) parent?.addView(it) } as LinearLayout
        )
    }
}
