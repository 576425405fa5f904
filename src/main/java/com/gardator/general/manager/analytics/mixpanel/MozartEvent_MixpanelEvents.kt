/*
 * Converts app-level MozartEvent values into Mixpanel event records and user properties.
 * toMpEventInfo picks an event name and builds a property map for page views, tab changes, deep
 * links, push opens and granted permissions, and returns null for everything else so nothing is
 * sent. toMpUserProperties rebuilds the complete list of granted permissions whenever a permission
 * event or a foreground event arrives, by asking the managers held in IDependencyProvider for
 * their current status.
 */
package com.gardator.general.manager.analytics.mixpanel

import android.net.Uri
import com.gardator.foundation.extension.putOrRemove
import com.gardator.general.IDependencyProvider
import com.gardator.general.manager.analytics.helpers.AnalyticsNameHelper
import com.gardator.general.manager.analytics.helpers.pageName
import com.gardator.mozart.managers.contact.ContactManagerPermission
import com.gardator.mozart.managers.event.MozartEvent
import com.gardator.mozart.managers.location.model.LocationServiceStatus
import com.gardator.mozart.managers.navigation.tabbar.TabItemConfig
import com.gardator.mozart.managers.notification.model.NotificationStatus

// View Appear Events
private const val pageviewEventName = "Pageview"
private const val pageNameKey = "Page Name"

// Permissions
private const val whereKey = "Where"
        
/**
 * Returns null in three cases: an event type not listed here, a permission that was denied, or a
 * view with no page name.
 */
internal fun MozartEvent.toMpEventInfo(): MPEventInfo? {
    return when (this) {

        is MozartEvent.viewPresented -> {
            // A view whose pageName() is null produces no Pageview event at all.
            view.pageName()?.let {
                MPEventInfo(name = pageviewEventName, properties = mapOf(pageNameKey to it))
            }
        }
        
        is MozartEvent.tabChange -> {

            val eventProperties = mutableMapOf<String, Any>(
                "From" to fromTabItem.toTabName(),
                "To" to toTabItem.toTabName(),
                "Has Badge" to (badge != null),
            )
            // If the badge cannot be converted (the call throws), Badge Count is left out, while
            // Has Badge stays true.
            try {
                badge?.toInt()
            } catch (_: Exception) {
                null
            }?.let {
                eventProperties.putOrRemove("Badge Count", it)
            }

            MPEventInfo("Clicked Tab", eventProperties)
        }

        is MozartEvent.didOpenDeepLink -> {
            // The URL properties form the base map, and the two flags are written after them, so
            // the flags decide the value of any key with the same name.
            val eventProperties = url.properties().toMutableMap()
            eventProperties.putOrRemove("App Relaunched", appRelaunched)
            eventProperties.putOrRemove("Link Processed", processed)

            MPEventInfo("Open Deep Link", eventProperties)
        }
        is MozartEvent.didOpenPushNotification -> {

            // Title and Message fall back to empty strings, so both keys are present on every push
            // event.
            val eventProperties = mutableMapOf<String, Any?>(
                "Title" to (this.title ?: ""),
                "Message" to (this.message ?: ""),
            )
            // A URL that fails to parse is ignored. A parsed URL's properties are merged after
            // Title and Message and replace them if the keys collide.
            this.url?.let { urlString ->
                try {
                    Uri.parse(urlString)
                } catch (_: Exception) { null }
                    ?.let { urlParameter -> eventProperties.putAll(urlParameter.properties()) }
            }

            MPEventInfo(name = "Open Push Notification", eventProperties)
        }
        is MozartEvent.contactPermission -> {
            // Only grants are tracked. For Where, the page name is tried first, then the screen
            // name, and "" is used when view is null.
            if (granted) {
                val eventProperties = mapOf<String, Any?>(
                    "Permission type" to "Contacts",
                    whereKey to ((view?.pageName() ?: view?.let { AnalyticsNameHelper.screenNameOf(it) }) ?: ""),
                )

                MPEventInfo("App Permission Granted", eventProperties)
            } else {
                null
            }
        }
        is MozartEvent.locationPermission -> {
            if (granted) {
                val eventProperties = mapOf<String, Any?>(
                    "Permission type" to "Location",
                    whereKey to ((view?.pageName() ?: view?.let { AnalyticsNameHelper.screenNameOf(it) }) ?: ""),
                )
                MPEventInfo("App Permission Granted", eventProperties)
            } else {
                null
            }
        }
        is MozartEvent.notificationPermission -> {
            if (granted) {
                val eventProperties = mapOf<String, Any?>(
                    "Permission type" to "Notifications",
                    whereKey to ((view?.pageName() ?: view?.let { AnalyticsNameHelper.screenNameOf(it) }) ?: ""),
                )

                MPEventInfo("App Permission Granted", eventProperties)
            } else {
                null
            }
        }
        else -> null
    }
}

/**
 * Known tab ids map to fixed labels. Any other id is uppercased, so "news" would become "NEWS".
 */
private fun TabItemConfig.toTabName(): String {
    return when (this.id) {
        "activity" -> "Activities"
        "tournament" -> "Tournaments"
        "search" -> "Club List"
        "profile" -> "Profile"
        "discovery" -> "Discovery"
        "home" -> "Homepage"
        "match" -> "Matches"
        "ranking" -> "Ranking"
        "favorite" -> "Favorites"
        else -> id.uppercase()
    }
}

/**
 * Every listed event reports the full current set of permissions, not only the one that changed.
 * This means a foreground event also refreshes the property.
 */
internal fun MozartEvent.toMpUserProperties(): List<MPUserProperty>? {
    return when (this) {
        is MozartEvent.contactPermission,
        is MozartEvent.locationPermission,
        is MozartEvent.notificationPermission,
        is MozartEvent.didEnterForeground -> {
            val grantedPermissions = collectGrantedPermissions()
            listOf(MPUserProperty("Permission Granted", grantedPermissions))
        }
        else -> return null
    }
}

private fun collectGrantedPermissions(): List<String> {
    val grantedPermissions = mutableListOf<String>()
    // If no provider is set yet, no check can match and an empty list is returned. The order is
    // always Contacts, Location, Notifications.
    val managerProvider = IDependencyProvider.observable.value?.managerProvider

    if (managerProvider?.contactSyncManager?.getPermissionStatus() == ContactManagerPermission.authorized) {
        grantedPermissions.add("Contacts")
    }
    if (managerProvider?.geoLocationManager?.getServiceStatus() == LocationServiceStatus.authorized) {
        grantedPermissions.add("Location")
    }
    if (managerProvider?.notificationManager?.getStatus() == NotificationStatus.authorized) {
        grantedPermissions.add("Notifications")
    }

    return grantedPermissions
}
