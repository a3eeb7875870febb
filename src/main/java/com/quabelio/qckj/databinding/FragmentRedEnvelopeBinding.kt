/*
 * Binds the red-envelope screen's views by id, once, at construction. inflate always inflates
 * without attaching and adds the root to the parent itself only when asked. The layout's root must
 * be a LinearLayout for the cast to hold.
 */
package com.quabelio.qckj.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quabelio.qckj.R

/** View binding of fragment_red_envelope.xml, as the view binding generator makes it. */
class FragmentRedEnvelopeBinding private constructor(val root: LinearLayout) {
    /**
     * This is the same object as root; AdTest uses it as a native ad container.
     */
    val rootView: LinearLayout = root
    val rlGoldNum: RelativeLayout = root.findViewById(R.id.rlGoldNum)
    val tvName: TextView = root.findViewById(R.id.tvName)
    val tvGoldNum: TextView = root.findViewById(R.id.tvGoldNum)
    val ivGoldNumCash: ImageView = root.findViewById(R.id.ivGoldNumCash)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    companion object {
        // JvmStatic lets Java code call inflate as a static method.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = FragmentRedEnvelopeBinding(
            inflater.inflate(R.layout.fragment_red_envelope, parent, false).also { if (attachToParent) parent?.addView(it) } as LinearLayout
        )
    }
}
