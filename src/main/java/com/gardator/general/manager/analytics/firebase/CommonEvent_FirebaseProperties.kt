/*
 * Maps common events for analytics. A user update becomes four user properties, and a register or
 * login becomes an event only when it succeeded.
 */
package com.gardator.general.manager.analytics.firebase

import android.os.Bundle
import com.gardator.common_utils.event.CommonEvent

/**
 * Bridges a [CommonEvent] into the needed params to track it as an [FIRUserProperty]
 */
fun CommonEvent.firUserProperties(): List<FIRUserProperty> = when (val event = this) {
    is CommonEvent.userUpdated -> {
        // The user may be null, and then all four property values are null.
        val user = event.user
        listOf(
            FIRUserProperty("anemone_user_id", user?.id?.value),
            FIRUserProperty("email_domain", user?.email?.substringAfter("@", "")?.takeIf { it.isNotEmpty() }),
            FIRUserProperty("accepts_privacy", user?.acceptsPrivacy?.toString()),
            FIRUserProperty("accepts_commercial", user?.acceptsCommercial?.toString())
        )
    }
    else -> listOf()
}

/**
 * Maps a [CommonEvent] event into a [FIREventInfo]
 */
fun CommonEvent.firEventInfo(): FIREventInfo? = when (val event = this) {
    is CommonEvent.register -> {
        // A failed registration returns null, so nothing is logged for it.
        if (event.success) FIREventInfo(
            name = "register",
            parameters = Bundle().apply {
                putString("Method", event.method)
            }
        ) else null
    }
    is CommonEvent.login -> {
        if (event.success) FIREventInfo(
            name = "login",
            parameters = Bundle().apply {
                // Login uses the same capitalised "Method" key as register.
                putString("Method", event.method)
            }
        ) else null
    }
    else -> null
}
