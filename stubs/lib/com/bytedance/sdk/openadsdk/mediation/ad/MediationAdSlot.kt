/* Stand-in for the Pangle ad SDK's mediation slot (see ../../TTAdSdk.kt): the extras that a request carries. */
package com.bytedance.sdk.openadsdk.mediation.ad

class MediationAdSlot private constructor(val extras: Map<String, Any?>) {
    class Builder {
        private val extras = mutableMapOf<String, Any?>()
        fun setExtraObject(key: String, value: Any?) = apply { extras[key] = value }
        fun build() = MediationAdSlot(extras)
    }
}
