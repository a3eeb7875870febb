/*
 * Gson reads the nested token object into this class; token starts as an empty string.
 */
package com.quabelio.qckj.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Gson model of the login token in LoginSuccessBean. */
class Token : Serializable {
    @SerializedName("token")
    var token: String? = ""
}
