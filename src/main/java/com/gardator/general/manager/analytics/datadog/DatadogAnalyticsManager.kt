/*
 * Sends app events to Datadog RUM and keeps Datadog's tracking consent in line with a
 * remote-config flag. At construction it subscribes to remote-config change notifications. Each
 * notification that reports true re-reads datadogEnabled and grants or withholds consent.
 * handleEvent turns user updates into Datadog user info, and turns foreground, background, tab,
 * deep-link and push-opening events into RUM actions. For each created Fragment it attaches a
 * LifecycleDatadogListener, so that screens become RUM views.
 */
package com.gardator.general.manager.analytics.datadog

import androidx.fragment.app.Fragment
import com.datadog.android.Datadog
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.RumActionType
import com.gardator.common_utils.event.CommonEvent
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.general.manager.analytics.IAnalyticsManager
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.datadogEnabled
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.MozartEvent
import java.util.Locale

class DatadogAnalyticsManager(
    private val remoteConfig: IRemoteConfiguration
) : IAnalyticsManager {

    /**
     * Holds the remote-config subscription created in init.
     */
    private val disposal = Disposal()

    init {
        remoteConfig.observeChanges().observe { updateTrackingConsent(it) }
            .addTo(disposal)
    }

    /**
     * A null or false notification leaves consent as it was, which is PENDING from setupDatadog
     * until the first true. For example, true with datadogEnabled false sets NOT_GRANTED, and a
     * later false notification leaves it NOT_GRANTED.
     */
    private fun updateTrackingConsent(enabled: Boolean?) {
        if (enabled == true) {
            val consent = if (remoteConfig.datadogEnabled) {
                TrackingConsent.GRANTED
            } else TrackingConsent.NOT_GRANTED
            Datadog.setTrackingConsent(consent)
        }
    }

    /**
     * Category/name/label events are not sent to Datadog; this manager reports only through
     * handleEvent.
     */
    override fun trackEvent(time: Long, category: String, name: String, label: String?) {
    }

    override fun handleEvent(event: IAppEvent) {
        // Event types not matched below are ignored, because the when has no else branch.
        when (event) {
            is CommonEvent.userUpdated -> {
                // A null user, or a null id, name or email, passes null for that argument.
                Datadog.setUserInfo(event.user?.id?.value, event.user?.fullName, event.user?.email)
            }

            is MozartEvent.didEnterForeground -> {
                // Reset on every foreground, so later RUM events carry the language of the current
                // default locale, e.g. "en".
                GlobalRumMonitor.get().addAttribute("language", Locale.getDefault().language)
                GlobalRumMonitor.get().addAction(
                    RumActionType.CUSTOM,
                    "Did Enter Foreground",
                    mapOf("launching" to event.isLaunching)
                )
            }

            is MozartEvent.didEnterBackground -> {
                GlobalRumMonitor.get().addAction(
                    RumActionType.CUSTOM,
                    "Did Enter Background",
                    emptyMap()
                )
            }

            is MozartEvent.tabChange -> {
                GlobalRumMonitor.get().addAction(
                    RumActionType.TAP,
                    "Tab change",
                    mapOf(
                        "from" to event.fromTabItem.id,
                        "to" to event.toTabItem.id,
                        "badge" to event.badge
                    )
                )
            }

            is MozartEvent.viewCreated -> {
                val view = event.view
                if (view is Fragment) {
                    // The observer is tied to the fragment's view lifecycle rather than the
                    // fragment's own, so RUM views follow the view being shown; non-Fragment views
                    // get no view tracking.
                    view.viewLifecycleOwner.lifecycle.addObserver(LifecycleDatadogListener(view))
                }
            }

            is MozartEvent.didOpenDeepLink -> {
                GlobalRumMonitor.get().addAction(
                    RumActionType.TAP,
                    "Did Open Deep Link",
                    mapOf("url" to event.url, "appRelaunched" to event.appRelaunched)
                )
            }

            is MozartEvent.didOpenPushNotification -> {
                GlobalRumMonitor.get().addAction(
                    RumActionType.TAP,
                    "Did Open Push Notification",
                    mapOf("url" to event.url)
                )
            }
        }
    }

}
