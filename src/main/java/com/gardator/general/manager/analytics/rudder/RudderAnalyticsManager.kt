/*
 * Sends app analytics to RudderStack through one configured client. When the remote configuration
 * reports it is ready, its super properties are sent as identify traits. Each app event passed to
 * handleEvent first sets or clears the user identity, then goes through ruEventInfos. Every
 * resulting event is tracked with a timestamp and the same super properties, and trackEvent does
 * nothing here.
 */
package com.gardator.general.manager.analytics.rudder

import android.content.Context
import com.gardator.common_utils.event.CommonEvent
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.general.manager.analytics.IAnalyticsManager
import com.gardator.general.manager.analytics.mixpanel.mpSuperProperties
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.mozart.managers.event.IAppEvent
import com.rudderstack.android.sdk.core.RudderClient
import com.rudderstack.android.sdk.core.RudderConfig
import com.rudderstack.android.sdk.core.RudderProperty
import com.rudderstack.android.sdk.core.RudderTraits
import java.util.Date

class RudderAnalyticsManager(
    private val context: Context,
    private val token: String,
    private val dataPlaneUrl: String,
    private val remoteConfig: IRemoteConfiguration
) : IAnalyticsManager {

    private val disposal = Disposal()

    /**
     * getInstance is called with automatic lifecycle events on, automatic screen views off, and a
     * flush queue size of 1.
     */
    private val client: RudderClient = RudderClient.getInstance(
        context,
        token,
        RudderConfig
            .Builder()
            .withDataPlaneUrl(dataPlaneUrl)
            .withTrackLifecycleEvents(true)
            .withRecordScreenViews(false)
            .withFlushQueueSize(1)
            .withSleepCount(5)
            .build()
    )

    init {
        remoteConfig
            .observeChanges()
            .observe {
                sendSuperProperties(it)
            }
            .addTo(disposal)
    }

    private fun sendSuperProperties(isRemoteConfigurationReady: Boolean?) {
        // Null and false both mean the configuration is not ready, so only an explicit true sends
        // traits.
        if (isRemoteConfigurationReady != true) return
        RudderTraits().apply {
            remoteConfig.mpSuperProperties().forEach { (key, value) -> put(key, value) }
        }.also {
            // identify is called with traits only and no user id, so it carries just the super
            // properties.
            client.identify(it)
        }
    }

    override fun trackEvent(time: Long, category: String, name: String, label: String?) {
        // Ignored by this manager
    }

    override fun handleEvent(event: IAppEvent) {
        // A non-null user is identified by its id, and a null user makes the client reset its
        // identity.
        when (event) {
            is CommonEvent.userUpdated -> {
                val user = event.user
                if (user != null) {
                    client.identify(user.id.value)
                } else {
                    client.reset(true)
                }
            }
        }

        ruEventInfos(event).forEach { ruEvent ->
            ruEvent
                .properties
                .toMutableMap()
                .apply {
                    put("Timestamp", Date())
                    // The super properties go in as one nested map under a single key, not as
                    // separate top-level keys.
                    put("Remote Config Super Properties", remoteConfig.mpSuperProperties())
                }
                .let { properties ->
                    RudderProperty().apply {
                        properties.forEach { (key, value) -> put(key, value) }
                    }
                }
                .also {
                    client.track(ruEvent.name, it)
                }
        }
    }
}
