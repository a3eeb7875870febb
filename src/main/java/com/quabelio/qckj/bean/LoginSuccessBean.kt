/*
 * Holds the account data returned on login, filled from JSON by Gson using the SerializedName
 * keys, and Serializable. The class has a no-argument constructor, so Gson keeps these initial
 * values for keys missing from the JSON, while an explicit JSON null overwrites them with null.
 * Most strings start as "", but gameType, payPassword, phone, teamCode and token start as null.
 */
package com.quabelio.qckj.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LoginSuccessBean : Serializable {
    /**
     * This is a String, so Gson accepts either a JSON string or a JSON number here and keeps the
     * number as text. The same holds for integral and the rebate fields.
     */
    @SerializedName("balance")
    var balance: String? = ""

    @SerializedName("card")
    var card: String? = ""

    @SerializedName("coins")
    var coins: Int? = 0

    @SerializedName("create_at")
    var createAt: String? = ""

    @SerializedName("device_id")
    var deviceId: String? = ""

    @SerializedName("game_type")
    var gameType: String? = null

    /**
     * The Kotlin name differs from the JSON key "avatars".
     */
    @SerializedName("avatars")
    var headimg: String? = ""

    @SerializedName("id")
    var id: String? = ""

    @SerializedName("customIdText")
    var customIdText: String? = ""

    @SerializedName("integral")
    var integral: String? = ""

    @SerializedName("invite_code")
    var inviteCode: String? = ""

    @SerializedName("ip")
    var ip: String? = ""

    @SerializedName("is_cert")
    var isCert: Int? = 0

    @SerializedName("is_white")
    var isWhite: Int? = 0

    @SerializedName("login_time")
    var loginTime: String? = ""

    @SerializedName("nickname")
    var nickname: String? = ""

    @SerializedName("openid1")
    var openid1: String? = ""

    @SerializedName("openid2")
    var openid2: String? = ""

    @SerializedName("pay_password")
    var payPassword: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("pid1")
    var pid1: Int? = 0

    @SerializedName("piggy_bank")
    var piggyBank: Int? = 0

    @SerializedName("rebate_lock")
    var rebateLock: String? = ""

    @SerializedName("rebate_total")
    var rebateTotal: String? = ""

    @SerializedName("rebate_used")
    var rebateUsed: String? = ""

    @SerializedName("status")
    var status: Int? = 0

    /**
     * Declared as Any?, so Gson fills it with whatever generic type matches the JSON value, such
     * as a string, a double or a map.
     */
    @SerializedName("team_code")
    var teamCode: Any? = null

    @SerializedName("token")
    var token: Token? = null

    @SerializedName("unionid")
    var unionid: String? = ""

    @SerializedName("unquide")
    var unquide: String? = ""

    @SerializedName("username")
    var username: String? = ""

    @SerializedName("white_num")
    var whiteNum: Int? = 0
}
