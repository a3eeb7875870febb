/*
 * Fetches red-envelope rows with a blocking OkHttp call, so callers must stay off the main thread;
 * Gson parses the JSON array into beans.
 */
package com.quabelio.qckj.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quabelio.qckj.bean.RedEnvelopeBean
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

object ServiceRepository {
    private val client by lazy { OkHttpClient() }

    /** The group's next rows; throws when the request fails or the server refuses it. */
    fun goRedPack(url: String, headers: Map<String, String>): List<RedEnvelopeBean> {
        val request = Request.Builder().url(url).headers(headers.toHeaders()).build()
        client.newCall(request).execute().use { response ->
            val body = response.body!!.string()
            if (!response.isSuccessful) throw IOException("红包群请求被拒绝 ${response.code}: $body")
            // The TypeToken keeps the element type, so Gson builds RedEnvelopeBean items and not
            // maps.
            return Gson().fromJson(body, object : TypeToken<List<RedEnvelopeBean>>() {}.type)
        }
    }
}
