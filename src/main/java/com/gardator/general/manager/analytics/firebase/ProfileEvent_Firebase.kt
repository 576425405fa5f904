/*
 * Only the app-share profile event produces an analytics event, with no parameters.
 */
package com.gardator.general.manager.analytics.firebase

import com.gardator.modules.profile.event.ProfileEvent

fun ProfileEvent.firEventInfo(): FIREventInfo? = when (val event = this) {
    is ProfileEvent.profileAppShare -> FIREventInfo(name = "profile_app_share", parameters = null)
    else -> null
}
