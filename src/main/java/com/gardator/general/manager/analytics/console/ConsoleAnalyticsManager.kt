/*
 * Writes each tracked timing and app event to the app log under the "ConsoleAnalyticsManager" tag
 * instead of sending them anywhere.
 */
package com.gardator.general.manager.analytics.console

import com.gardator.foundation.logger.Log
import com.gardator.general.manager.analytics.IAnalyticsManager
import com.gardator.mozart.managers.event.IAppEvent

class ConsoleAnalyticsManager : IAnalyticsManager {
    /**
     * A null label is printed as an empty field, which keeps the tab-separated columns aligned.
     */
    override fun trackEvent(time: Long, category: String, name: String, label: String?) {
        Log.info(
            "ConsoleAnalyticsManager",
            "Track timing: \t$time\t$category\t$name\t${label ?: ""}"
        )
    }

    override fun handleEvent(event: IAppEvent) {
        Log.info("ConsoleAnalyticsManager", "Track event: \t$event")
    }
}
