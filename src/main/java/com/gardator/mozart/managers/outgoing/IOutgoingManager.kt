/*
 * Declares outgoing actions for an implementer to perform; only openApp returns a result, as a
 * Boolean.
 */
package com.gardator.mozart.managers.outgoing

interface IOutgoingManager {

    fun openMap(latitude: Double, longitude: Double, title: String)
    fun openSettings()
    fun dial(phone: String)
    fun rateApp()
    fun shareLink()
    fun addToCalendar(item: CalendarEventItem)
    fun openUrl(url: String)
    fun close()
    fun openApp(appUri: String): Boolean
}
