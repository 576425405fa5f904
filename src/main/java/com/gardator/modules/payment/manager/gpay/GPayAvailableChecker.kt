package com.gardator.modules.payment.manager.gpay

import com.gardator.foundation.promise.Promise
import org.json.JSONArray
import org.json.JSONObject

/**
 * Tells whether Google Pay can be used on this device.
 */
interface GPayAvailableChecker {

    fun checkAvailability(): Promise<Boolean>

    companion object {
        /**
         * The payment methods the Google Pay button offers, in the Google Pay API format.
         */
        val availability: JSONArray
            get() = JSONArray().put(
                JSONObject()
                    .put("type", "CARD")
                    .put("parameters", JSONObject()
                        .put("allowedAuthMethods", JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                        .put("allowedCardNetworks", JSONArray().put("VISA").put("MASTERCARD")))
            )
    }
}
