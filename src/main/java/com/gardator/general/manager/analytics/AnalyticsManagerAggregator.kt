/*
 * Forwards every analytics call to each manager in the list, in list order, so callers can treat
 * several backends as one IAnalyticsManager.
 */
package com.gardator.general.manager.analytics

import com.gardator.mozart.managers.event.IAppEvent

class AnalyticsManagerAggregator(private val analyticsManagers: List<IAnalyticsManager>) : IAnalyticsManager {
    override fun trackEvent(time: Long,
                            category: String,
                            name: String,
                            label: String?) {
        // If one manager throws, the loop stops and the managers after it miss that call.
        analyticsManagers.forEach {
            it.trackEvent(time, category, name, label)
        }
    }

    override fun handleEvent(event: IAppEvent) {
        analyticsManagers.forEach {
            it.handleEvent(event)
        }
    }
}
