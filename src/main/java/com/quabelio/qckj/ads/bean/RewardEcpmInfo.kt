package com.quabelio.qckj.ads.bean

/** The shown ad's eCPM info, passed on as JSON; transId is the server's transaction id of a reward. */
data class RewardEcpmInfo(
    val sdkName: String?,
    val customSdkName: String?,
    val slotId: String?,
    val ecpm: String?,
    val reqBiddingType: Int,
    val errorMsg: String?,
    val requestId: String?,
    val ritType: String?,
    val abTestId: String?,
    val scenarioId: String?,
    val segmentId: String?,
    val channel: String?,
    val subChannel: String?,
    val transId: String?,
    val customData: Map<String, String>?
)
