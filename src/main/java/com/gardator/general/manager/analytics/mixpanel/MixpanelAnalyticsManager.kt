/*
 * Sends app events and log messages to Mixpanel. handleEvent resolves identity on user changes,
 * sets or unsets people properties, records charges, then tracks every mapped event with a
 * timestamp, remote-config super properties and the network status added. Log listeners are
 * registered at construction, and each remote-config change pushes the tracked config values as a
 * people property and an event. Remote-config values are parsed as Int, then Double, and otherwise
 * kept as text.
 */
package com.gardator.general.manager.analytics.mixpanel

import android.content.Context
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.gardator.common_utils.event.CommonEvent
import com.gardator.community.groups.event.GroupsEvent
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.logger.Log
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.utils.NetworkReachability
import com.gardator.foundation.utils.NetworkStatus
import com.gardator.general.manager.analytics.IAnalyticsManager
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.RemoteConfigProperty
import com.gardator.modules.academy.event.AcademyEvent
import com.gardator.modules.entrypoint.event.PaywallAlertEvent
import com.gardator.modules.entrypoint.event.PaywallBannerEvent
import com.gardator.modules.entrypoint.event.PaywallIntroEvent
import com.gardator.modules.home.event.HomeEvent
import com.gardator.modules.league.event.LeagueEvent
import com.gardator.modules.level.event.LevelEvent
import com.gardator.modules.location.event.LocationEvent
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.notification.event.NotificationEvent
import com.gardator.modules.onboarding.event.OnboardingEvent
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.modules.paywall.event.PaywallEvent
import com.gardator.modules.player_activity.event.PlayerActivityEvent
import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.event.ProfileLevelProgressEvent
import com.gardator.modules.social.event.SocialEvent
import com.gardator.modules.tournament.event.TournamentEvent
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.MozartEvent
import java.util.Date
import org.json.JSONObject

/**
 * Maps internal application events to Mixpanel tracking events
 */
class MixpanelAnalyticsManager(
    private val context: Context,
    private val token: String,
    private val remoteConfig: IRemoteConfiguration
) : IAnalyticsManager {

    /**
     * Holds the remote-config subscription, so it lives as long as this manager.
     */
    private val disposal = Disposal()

    init {
        // Each construction adds another pair of listeners to the global Log lists, so every
        // manager instance reports every logged error and warning.
        Log.errorListeners.add(::trackError)
        Log.warningListeners.add(::trackWarning)

        // Only a true emission triggers the push; false or null emissions are ignored.
        remoteConfig.observeChanges().observe {
            if (it == true) {
                val properties = getRemoteConfigProperties(remoteConfig)
                // mixpanelApi is a getter without a backing field, so reading it here, above its
                // declaration, is valid during init.
                mixpanelApi.people.set("Remote Config", JSONObject.wrap(properties))
                mixpanelApi.trackEvent("Remote Config Update", properties)
            }
        }.addTo(disposal)
    }

    /**
     * Resolved through MixpanelAPI.getInstance on every access rather than stored in a field.
     */
    private val mixpanelApi: MixpanelAPI
        get() =
            MixpanelAPI.getInstance(
                context,
                token,
                true
            )

    /**
     * A null cause is sent as an empty string, so the Cause key is always present.
     */
    private fun trackError(tag: String, message: String, cause: Throwable?) {
        mixpanelApi.trackEvent(
            event = "Log Error",
            properties = mapOf(
                "Tag" to tag,
                "Message" to message,
                "Cause" to (cause?.toString() ?: ""),
                "Network Status" to getNetworkStatusName(NetworkReachability)
            )
        )
    }

    private fun trackWarning(tag: String, message: String) {
        mixpanelApi.trackEvent(
            event = "Log Warning",
            properties = mapOf(
                "Tag" to tag,
                "Message" to message,
                "Network Status" to getNetworkStatusName(NetworkReachability)
            )
        )
    }

    override fun trackEvent(time: Long, category: String, name: String, label: String?) {
    }

    override fun handleEvent(event: IAppEvent) {
        // Identity is settled before people properties and events, so they attach to the new user;
        // a null user resets the Mixpanel identity.
        if (event is CommonEvent.userUpdated) {
            val user = event.user
            if (user != null) {
                mixpanelApi.identify(user.id.value)
            } else {
                mixpanelApi.reset()
            }
        }

        // A null list means the event carries no profile changes; a null value inside it removes
        // that property instead of setting it.
        getUserProperties(event)?.forEach {
            val value = it.value
            if (value != null) {
                mixpanelApi.people.set(it.name, value)
            } else {
                mixpanelApi.people.unset(it.name)
            }
        }

        getChargeInfo(event)?.let {
            // The amount is converted to Double and the property map is wrapped in a JSONObject
            // for the people API.
            mixpanelApi.people.trackCharge(it.amount.toDouble(), JSONObject(it.properties))
        }

        // Each mapped event is tracked separately; an empty list tracks nothing.
        getEventInfos(event).forEach {

            // The event's map is copied, and the three keys below are put afterwards, so they
            // override any same-named keys from the mapping.
            val eventProperties = it.properties
                .toMutableMap().apply {
                    // The time is taken per tracked event, when it is sent, not when the app event
                    // was created.
                    put("Timestamp", Date())
                    put("Remote Config Super Properties", remoteConfig.mpSuperProperties())
                    put("Network Status", getNetworkStatusName(NetworkReachability))
                }

            mixpanelApi.trackEvent(
                event = it.name,
                properties = eventProperties,
            )
        }
    }

    private fun MixpanelAPI.trackEvent(
        event: String,
        properties: Map<String, Any?>,
    ) {
        // Passes the Kotlin map directly through the Mixpanel map-based tracking call.
        trackMap(event, properties)
    }

    @Suppress("MoveVariableDeclarationIntoWhen")
    private fun getEventInfos(event: IAppEvent): List<MPEventInfo> {
        // The first matching branch wins, so order matters if an event implements several of these
        // types. listOfNotNull drops a mapping that returned null, AcademyEvent and LevelEvent
        // always yield exactly one event, and unlisted types yield none.
        return when (event) {
            is AppEvent -> listOfNotNull(event.toMixpanelEventInfo())
            is CommonEvent -> event.mpEventInfos
            is MozartEvent -> listOfNotNull(event.toMpEventInfo())
            is HomeEvent -> event.toHomeMixpanelEvents()
            is LeagueEvent -> leagueEventInfos(event)
            is PaywallEvent -> event.paywallEventToMpEventInfos()
            is PaywallBannerEvent -> event.paywallBannerEventToMpEventInfos()
            is PaywallAlertEvent -> event.mpEventInfos()
            is PaywallIntroEvent -> event.paywallIntroEventToMpEventInfos()
            is PaymentEvent -> event.mpEventInfos()
            is SocialEvent -> event.toMpEventInfos()
            is GroupsEvent -> event.toGroupsMixpanelEvents()
            is MatchEvent -> listOfNotNull(eventInfo(event))
            is OnboardingEvent -> listOfNotNull(event.mpEventInfo())
            is ProfileEvent -> listOfNotNull(event.toMpEventInfo())
            is ProfileLevelProgressEvent -> event.progressEventInfos()
            is TournamentEvent -> listOfNotNull(event.mpEventInfo())
            is LocationEvent -> listOfNotNull(locationEventInfo(event))
            is PlayerActivityEvent -> listOfNotNull(event.toMPEventInfo())
            is NotificationEvent -> listOfNotNull(event.toMpEventInfo())
            is AcademyEvent -> listOf(event.eventToMixpanelInfo())
            is LevelEvent -> listOf(levelEventInfo(event))
            else -> listOf()
        }
    }

    private fun getChargeInfo(event: IAppEvent): MPChargeInfo? {
        // Only PaymentEvent can produce a charge; every other type returns null and no charge is
        // recorded.
        return (event as? PaymentEvent)?.mpChargeProperties()
    }

    @Suppress("MoveVariableDeclarationIntoWhen")
    private fun getUserProperties(event: IAppEvent): List<MPUserProperty>? {
        // Returning null, rather than an empty list, lets handleEvent skip profile updates
        // entirely for other event types.
        return when (event) {
            is AppEvent -> event.mpUserProperties()
            is MozartEvent -> event.toMpUserProperties()
            is CommonEvent -> event.mpUserProperties
            is SocialEvent -> event.toMpUserProperties()
            is OnboardingEvent -> event.mpUserProperties()
            else -> null
        }
    }

    private companion object {

        private fun getNetworkStatusName(networkReachability: NetworkReachability): String {
            // A status outside these three, including null, is reported as "Unknown".
            return when (networkReachability.status.value) {
                NetworkStatus.OFFLINE -> "Offline"
                NetworkStatus.ONLINE -> "Online"
                NetworkStatus.FETCHING -> "Fetching"
                else -> "Unknown"
            }
        }

        /**
         * Only defaults marked isTracked are included, and keys whose lookup yields null are
         * omitted. For example, tracked keys a and b with a resolving to null give a map
         * containing only b.
         */
        private fun getRemoteConfigProperties(remoteConfig: IRemoteConfiguration): Map<String, Any> {
            return mutableMapOf<String, Any>()
                .apply {
                    remoteConfig.defaults()
                        .filter { it.isTracked }
                        .forEach {
                            getRemoteConfigValue(remoteConfig, it.key)?.let { remoteValue ->
                                put(it.key, remoteValue)
                            }
                        }
                }
                .toMap()
        }
    }
}

/**
 * Returns the remote-config values that handleEvent attaches to every tracked event.
 */
fun IRemoteConfiguration.mpSuperProperties(): Map<String, Any> {
    // For a config string "a, b", the parts are trimmed to a and b and each is looked up
    // separately; a missing string gives an empty map. If a name is repeated, the last entry wins
    // in toMap.
    return getString("mixpanel_super_properties")
        ?.getNonEmpty()
        ?.let { propertiesString ->
            propertiesString.split(",").map { it.trim() }.mapNotNull { propertyName ->
                getRemoteConfigValue(
                    this,
                    propertyName
                )?.let { value -> propertyName to value }
            }.toMap()
        } ?: mapOf()
}

// Keys unknown to RemoteConfigProperty are reported as "deprecated"
private fun getRemoteConfigValue(
    remoteConfig: IRemoteConfiguration,
    remoteConfigKey: String
): Any? {
    // The registered properties are scanned linearly on each call.
    return RemoteConfigProperty.registeredProperties.let { properties ->
        if (properties.any { it.key == remoteConfigKey }) {
            // The value is parsed as Int first, then Double, and is otherwise kept as text. For
            // example, "42" gives Int 42, "4.5" gives Double 4.5, and "on" stays the string "on".
            remoteConfig.getString(remoteConfigKey)?.getNonEmpty()?.let { value ->
                value.toIntOrNull() ?: value.toDoubleOrNull() ?: value
            }
        } else {
            "deprecated"
        }
    }
}
