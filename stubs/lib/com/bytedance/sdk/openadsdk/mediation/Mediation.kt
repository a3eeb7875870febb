/* Stand-in for the Pangle ad SDK's mediation part (see ../TTAdSdk.kt): only the members that ads/ calls. */
package com.bytedance.sdk.openadsdk.mediation

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import java.util.UUID

interface IMediationPreloadRequestInfo

class MediationPreloadRequestInfo(val adType: Int, val adSlot: AdSlot, val primeRitList: List<String>) :
    IMediationPreloadRequestInfo

/** Preloading keeps the requests; the stand-in's ads load at once anyway. */
class MediationManager {
    val preloaded = mutableListOf<IMediationPreloadRequestInfo>()

    /**
     * parallelNum and requestIntervalS are ignored and nothing is fetched, unlike the real
     * manager, which loads the ads ahead of use.
     */
    fun preload(context: Context?, requests: List<IMediationPreloadRequestInfo>, parallelNum: Int, requestIntervalS: Int) {
        preloaded += requests
    }
}

/** An ad's mediation side: its show eCPM, gone once destroyed. */
class MediationAdManager(slot: AdSlot) {
    var showEcpm: MediationAdEcpmInfo? = MediationAdEcpmInfo(slot)
        private set

    fun destroy() {
        showEcpm = null
    }
}

class MediationAdEcpmInfo(slot: AdSlot) {
    val sdkName = "pangle"
    val customSdkName = ""
    val slotId = slot.codeId
    val ecpm = "0"
    val reqBiddingType = 1
    val errorMsg = ""
    val requestId = UUID.randomUUID().toString()
    val ritType = "reward"
    val abTestId = ""
    val scenarioId = ""
    val segmentId = ""
    val channel = ""
    val subChannel = ""
    val customData = slot.mediationAdSlot?.extras?.mapValues { "${it.value}" }
}
