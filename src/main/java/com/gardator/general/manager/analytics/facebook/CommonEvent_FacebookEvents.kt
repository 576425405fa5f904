/*
 * Turns successful register and login events into Facebook events that carry the sign-in method as
 * the "Method" parameter.
 */
package com.gardator.general.manager.analytics.facebook

import android.os.Bundle
import com.gardator.common_utils.event.CommonEvent

fun CommonEvent.commonEventInfo(): FBEventInfo? = when (this) {
    is CommonEvent.register -> {
        // Failed attempts return null, so nothing is logged for them.
        if (success) {
            FBEventInfo("register", null,
                Bundle().apply { putString("Method", method) }
            )
        } else {
            null
        }
    }
    is CommonEvent.login -> {
        if (success) {
            FBEventInfo("login", null,
                Bundle().apply { putString("Method", method) }
            )
        } else {
            null
        }
    }
    else -> null
}
