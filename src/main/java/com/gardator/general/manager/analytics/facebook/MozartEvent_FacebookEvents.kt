/*
 * Logs tab changes as "tab_<id>_enter", so tab id "home" gives "tab_home_enter".
 */
package com.gardator.general.manager.analytics.facebook

import com.gardator.mozart.managers.event.MozartEvent

fun MozartEvent.mozartEventInfo(): FBEventInfo? = when (this) {
    is MozartEvent.tabChange -> FBEventInfo("tab_${toTabItem.id}_enter", null, null)
    else -> null
}
