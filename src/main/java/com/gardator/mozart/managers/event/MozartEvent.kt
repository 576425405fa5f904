/*
 * Defines a closed set of app lifecycle, deep link, push, view, tab, permission and readiness
 * events that are posted through IAppEventManager. Because the hierarchy is sealed, a when over
 * MozartEvent can be checked for exhaustiveness. Each subtype inherits eventName from IAppEvent,
 * so didEnterBackground reports "didEnterBackground".
 */
package com.gardator.mozart.managers.event

import android.net.Uri
import com.gardator.mozart.managers.navigation.tabbar.TabItemConfig
import com.synedor.core.IView

sealed class MozartEvent : IAppEvent {
    /**
     * A singleton with no payload, so every post of it passes the same instance.
     */
    object didEnterBackground: MozartEvent()
    data class didEnterForeground(val isLaunching: Boolean): MozartEvent()
    data class didOpenDeepLink(val url: Uri, val appRelaunched: Boolean, val processed: Boolean): MozartEvent()
    data class didOpenPushNotification(val title: String?, val message: String?, val url: String?): MozartEvent()
    data class viewCreated(val view: IView): MozartEvent()
    data class viewPresented(val view: IView): MozartEvent()
    data class tabChange(val fromTabItem: TabItemConfig, val toTabItem: TabItemConfig, val badge: String?): MozartEvent()
    /**
     * Plain classes, unlike the data classes above, compare by identity and have no generated
     * toString or copy.
     */
    class notificationPermission(val granted: Boolean, val view: IView?): MozartEvent()
    class locationPermission(val granted: Boolean, val view: IView?): MozartEvent()
    class contactPermission(val granted: Boolean, val view: IView?): MozartEvent()
    data class isAppReady(val isReady: Boolean): MozartEvent()
}
