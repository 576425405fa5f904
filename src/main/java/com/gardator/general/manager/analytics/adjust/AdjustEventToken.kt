/*
 * Maps each tracked action to its Adjust event token. toAdjustEvent builds a new AdjustEvent on
 * every call, so revenue set on one event never carries over to another.
 */
package com.gardator.general.manager.analytics.adjust

import com.adjust.sdk.AdjustEvent

internal sealed class AdjustEventToken(private val token: String) {
    object registeration : AdjustEventToken("qvzq8i")
    object login : AdjustEventToken("urhu1d")
    object firstPayment : AdjustEventToken("pkg0j1")
    object secondPayment : AdjustEventToken("eyreym")
    object paymentSuccessBooking : AdjustEventToken("t89f24")
    object paymentSuccessOpenMatch : AdjustEventToken("qkus06")
    object paymentSuccessOther : AdjustEventToken("bga7uk")

    fun toAdjustEvent(): AdjustEvent {
        return AdjustEvent(token)
    }
}
