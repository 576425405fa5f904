/*
 * Only a profile app share maps to an event, with no parameters or value.
 */
package com.gardator.general.manager.analytics.facebook

import com.gardator.modules.profile.event.ProfileEvent

fun ProfileEvent.profileEventInfo(): FBEventInfo? = when (this) {
    is ProfileEvent.profileAppShare -> FBEventInfo("profile_app_share", null, null)
    else -> null
}
