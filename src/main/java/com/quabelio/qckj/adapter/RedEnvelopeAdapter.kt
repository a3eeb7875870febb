/*
 * Shows a red envelope chat feed in a RecyclerView with three row layouts: a plain chat message, a
 * red envelope and an embedded native ad. Each row's layout is picked from its bean's type. Each
 * type registers its own create and bind callbacks, which inflate a view binding and hand the bean
 * to the matching view holder. A payload can refresh the red envelope row and swap its image to
 * the received state without binding the rest again. The ad row loads a native ad into its
 * container through NativeAdSdk, using the adapter's activity.
 */
package com.quabelio.qckj.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.common.ext.tryCatch
import com.common.utils.ImageLoaderUtil
import com.quabelio.qckj.R
import com.quabelio.qckj.ad.NativeAdSdk
import com.quabelio.qckj.ad.listener.NativeAdListener
import com.quabelio.qckj.bean.RedEnvelopeBean
import com.quabelio.qckj.databinding.ItemRedEnvelopeAdBinding
import com.quabelio.qckj.databinding.ItemRedEnvelopeChatBinding
import com.quabelio.qckj.databinding.ItemRedEnvelopeRedBinding

/**
 * onCreate needs activity for the package check, and ItemAdViewHolder needs it to load ads. The ad
 * row does nothing when it is null.
 */
class RedEnvelopeAdapter(val activity: FragmentActivity?) :
    BaseMultiItemAdapter<RedEnvelopeEntity>() {
    init {
        addItemType(
            RedEnvelopeEntity.TYPE_CHAT,
            object : OnMultiItemAdapterListener<RedEnvelopeEntity, ItemChatViewHolder> {
                override fun onBind(
                    holder: ItemChatViewHolder,
                    position: Int,
                    item: RedEnvelopeEntity?
                ) {
                    holder.setData(item?.bean)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemChatViewHolder {
                    ItemRedEnvelopeChatBinding.inflate(LayoutInflater.from(context), parent, false)
                        .apply {
                            // For one specific application id the name text is drawn in white, and
                            // other apps keep the layout's color. The other two row types repeat
                            // this check.
                            if (activity!!.packageName.equals("com.zwhd.app.tool")){
                                tvName.setTextColor(activity.resources.getColor(R.color.white))
                            }
                            return ItemChatViewHolder(this)
                        }
                }
            }
        )

        addItemType(
            RedEnvelopeEntity.TYPE_RED,
            object : OnMultiItemAdapterListener<RedEnvelopeEntity, ItemRedViewHolder> {
                override fun onBind(holder: ItemRedViewHolder, position: Int, item: RedEnvelopeEntity?) {
                    holder.setData(item?.bean)
                }

                // A partial update with any non-empty payload switches the envelope icon to the
                // received image. The payload's contents are never inspected.
                override fun onBind(holder: ItemRedViewHolder, position: Int, item: RedEnvelopeEntity?, payloads: List<Any>) {
                    super.onBind(holder, position, item, payloads)
                    tryCatch {
                        if (payloads.isNotEmpty()) {
                            holder.updateImg()
                        }
                    }
                }

                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemRedViewHolder {
                    ItemRedEnvelopeRedBinding.inflate(LayoutInflater.from(context), parent, false).apply {
                        if (activity!!.packageName == "com.zwhd.app.tool") {
                            tvName.setTextColor(activity.resources.getColor(R.color.white))
                        }
                        return ItemRedViewHolder(this)
                    }
                }
            }
        )

        addItemType(
            RedEnvelopeEntity.TYPE_AD,
            object : OnMultiItemAdapterListener<RedEnvelopeEntity, ItemAdViewHolder> {
                override fun onBind(
                    holder: ItemAdViewHolder,
                    position: Int,
                    item: RedEnvelopeEntity?
                ) {
                    holder.setData(item?.bean)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemAdViewHolder {
                    ItemRedEnvelopeAdBinding.inflate(LayoutInflater.from(context), parent, false)
                        .apply {
                            if (activity!!.packageName.equals("com.zwhd.app.tool")) {
                                tvName.setTextColor(activity.resources.getColor(R.color.white))
                            }
                            return ItemAdViewHolder(this)
                        }
                }
            }
        )

        // The view type is read straight from bean.type, so it must equal one of the three TYPE_
        // constants registered above.
        onItemViewType { position, list ->
            list[position].bean.type
        }
    }

    inner class ItemChatViewHolder(val binding: ItemRedEnvelopeChatBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setData(bean: RedEnvelopeBean?) {
            bean?.run {
                tryCatch {
                    binding.tvName.text = nickname
                    binding.tvDesc.text = msg
                    ImageLoaderUtil.loadAvatar(binding.ivAvatar, avatar)
                }
            }
        }
    }

    inner class ItemRedViewHolder(val binding: ItemRedEnvelopeRedBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setData(bean: RedEnvelopeBean?) {
            bean?.run {
                tryCatch {
                    binding.tvName.text = nickname
                    ImageLoaderUtil.loadAvatar(binding.ivAvatar, avatar)
                    // Every full bind resets the icon to the not-yet-received image, so a recycled
                    // holder does not carry the received state over from another row.
                    ImageLoaderUtil.loadImage(R.mipmap.icon_red_envelope_receive, binding.ivRedClick)
                }
            }
        }

        /**
         * Called only from the payload bind path, to mark this envelope as received.
         */
        fun updateImg() {
            ImageLoaderUtil.loadImage(R.mipmap.icon_red_envelope_received, binding.ivRedClick)
        }

    }

    inner class ItemAdViewHolder(val binding: ItemRedEnvelopeAdBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setData(bean: RedEnvelopeBean?) {
            if (activity == null) {
                return
            }
            // The work is posted to the root view so it runs later on the UI thread, normally
            // after layout. By then layoutAd has a measured width to pass as the ad width. On a
            // freshly inflated view that width would still be zero.
            binding.root.post {
                binding.tvName.text = bean?.nickname
                ImageLoaderUtil.loadAvatar(binding.ivAvatar, bean?.avatar)

                // Clears any ad a recycled holder showed before the new one is loaded into the
                // same container.
                binding.layoutAd.removeAllViews()
                // Every ad row uses the same fixed placement id. The empty listener relies on the
                // interface's default callbacks, so load results are not acted on here.
                NativeAdSdk.getInstance(activity).loadAd(
                    activity,
                    "103145511",
                    binding.layoutAd,
                    binding.layoutAd.width,
                    listener = object : NativeAdListener {}
                )
            }
        }

    }
}
