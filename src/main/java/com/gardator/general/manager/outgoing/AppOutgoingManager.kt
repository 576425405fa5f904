/*
 * Wraps another IOutgoingManager and forwards every call to it unchanged, returning its result
 * where there is one. rateApp is the only method that also posts an event to the IAppEventManager.
 */
package com.gardator.general.manager.outgoing

import com.gardator.general.manager.appevent.AppEvent
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.outgoing.CalendarEventItem
import com.gardator.mozart.managers.outgoing.IOutgoingManager

class AppOutgoingManager(private val outgoingManager: IOutgoingManager,  private val appEventManager: IAppEventManager) : IOutgoingManager {

    override fun openMap(latitude: Double, longitude: Double, title: String) {
        outgoingManager.openMap(latitude, longitude, title)
    }

    override fun openSettings() {
        outgoingManager.openSettings()
    }

    override fun dial(phone: String) {
        outgoingManager.dial(phone)
    }

    override fun rateApp() {
        // The event is posted before the delegate's rateApp runs, so it is sent even if that call
        // throws.
        appEventManager.post(AppEvent.openSettings)
        outgoingManager.rateApp()
    }

    override fun shareLink() {
        outgoingManager.shareLink()
    }

    override fun addToCalendar(item: CalendarEventItem) {
        outgoingManager.addToCalendar(item)
    }

    override fun openUrl(url: String) {
        outgoingManager.openUrl(url)
    }

    override fun close() {
        outgoingManager.close()
    }

    override fun openApp(appUri: String): Boolean {
        return outgoingManager.openApp(appUri)
    }

}
