/*
 * Loads avatar bitmaps over HTTP on the shared background scope and posts them to the view;
 * loadImage just sets a resource.
 */
package com.common.utils

import android.graphics.BitmapFactory
import android.widget.ImageView
import okhttp3.OkHttpClient
import okhttp3.Request

object ImageLoaderUtil {
    private val client by lazy { OkHttpClient() }

    /**
     * Downloads the avatar off the main thread and shows it. The url is kept as the view's tag, so
     * a recycled row that was bound again meanwhile does not get the earlier row's picture.
     */
    fun loadAvatar(view: ImageView, url: String?) {
        // The tag is set before the empty check, so a null or empty url also stops an earlier
        // download from landing in this view.
        view.tag = url
        if (url.isNullOrEmpty()) return
        CoroutineScopeUtil.launch {
            val bitmap = client.newCall(Request.Builder().url(url).build()).execute()
                .use { BitmapFactory.decodeStream(it.body!!.byteStream()) }
            // A network or decode failure throws inside the launched block, where it is only
            // logged, and the view keeps its picture.
            view.post { if (view.tag == url) view.setImageBitmap(bitmap) }
        }
    }

    fun loadImage(resId: Int, view: ImageView) = view.setImageResource(resId)
}
