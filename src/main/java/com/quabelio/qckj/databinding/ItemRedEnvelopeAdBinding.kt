/*
 * Binds an ad row's avatar, its name and the FrameLayout that holds the native ad view; the views
 * are found once, so a recycled holder reuses them.
 */
package com.quabelio.qckj.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quabelio.qckj.R

/** View binding of item_red_envelope_ad.xml, as the view binding generator makes it. */
class ItemRedEnvelopeAdBinding private constructor(val root: LinearLayout) {
    val ivAvatar: ImageView = root.findViewById(R.id.ivAvatar)
    val tvName: TextView = root.findViewById(R.id.tvName)
    /**
     * AdTest expects exactly one child here after the ad renders.
     */
    val layoutAd: FrameLayout = root.findViewById(R.id.layoutAd)

    companion object {
        // Passing the parent gives the root layout params made from it, even though the root is
        // attached only when asked.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = ItemRedEnvelopeAdBinding(
            inflater.inflate(R.layout.item_red_envelope_ad, parent, false).also { if (attachToParent) parent?.addView(it) } as LinearLayout
        )
    }
}
