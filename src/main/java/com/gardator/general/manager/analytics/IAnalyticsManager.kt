/*
 * Defines the analytics contract and joins it to the app event system by routing handle straight
 * to handleEvent.
 */
package com.gardator.general.manager.analytics

import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler

interface IAnalyticsManager : IAppEventHandler {
    fun trackEvent(time: Long, category: String, name: String, label: String?)
    fun handleEvent(event: IAppEvent)

    override fun handle(event: IAppEvent): Unit = handleEvent(event)
}
