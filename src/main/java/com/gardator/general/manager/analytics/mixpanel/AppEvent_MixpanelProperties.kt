/*
 * Builds Mixpanel user-property lists, one describing a User's profile and one for a few specific
 * app events. Several values come from the dependency provider's current global value. When that
 * value or its services are missing, entitlements fall back to an empty list, the favorites count
 * is omitted and the permissions list is empty.
 */
package com.gardator.general.manager.analytics.mixpanel

import com.dalsatia.model.level.LevelStatus
import com.dalsatia.model.people.User
import com.dalsatia.model.people.UserVisibility
import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.formatDateUs
import com.gardator.general.IDependencyProvider
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.mozart.managers.contact.ContactManagerPermission
import com.gardator.mozart.managers.location.model.LocationServiceStatus
import com.gardator.mozart.managers.notification.model.NotificationStatus

/**
 * Any null link in the chain yields an empty list, so the property is never null; the return type
 * is Any because it may also be the purchases value itself.
 */
private fun revenueCatEntitlements(): Any {
    return IDependencyProvider.observable.value
            ?.serviceProvider
            ?.inAppPurchaseService
            ?.observePurchases()?.value
            ?: emptyList<Any?>()
}

/**
 * Null when the provider or favorite service is missing, so that mpProperties leaves the property
 * out instead of sending 0.
 */
private fun favoritedClubCount(): Int? {
    return IDependencyProvider.observable.value
            ?.serviceProvider
            ?.favoriteService
            ?.favorites?.size
}


internal fun User.mpProperties(): List<MPUserProperty> {
    // The escaped "\$" makes the key start with a literal dollar sign, as Mixpanel's reserved
    // profile keys do. The birth date is formatted as yyyy-MM-dd in UTC, and a null list of linked
    // accounts counts as 0.
    val properties = listOf(
            MPUserProperty("\$email", email),
            MPUserProperty("\$name", fullName),
            MPUserProperty("\$phone", phone),
            MPUserProperty("Phone Country", countryCode),
            MPUserProperty("Birth Date", birthDate?.formatDateUs("yyyy-MM-dd", Dates.utc)),
            MPUserProperty("Accepts Privacy", acceptsPrivacy),
            MPUserProperty("Accepts Commercial", acceptsCommercial),
            MPUserProperty("Gender", gender?.let { it.mpName() }),
            MPUserProperty("Profile Photo", picture != null),
            MPUserProperty("Remove account", false),
            MPUserProperty("Number Of Linked Clubs", linkedAccounts?.size ?: 0),
            MPUserProperty("Permission Granted", permissionsGranted()),
            MPUserProperty("Phone Verified", isPhoneVerified),
            MPUserProperty("Email Verified", isEmailVerified),
            MPUserProperty("Anemone ID", id.description),
            MPUserProperty("Is Private Profile", profileVisibility == UserVisibility.privateProfile),
            MPUserProperty("Is Premium", isPremium),
            MPUserProperty("Revenue Cat Entitlements", revenueCatEntitlements()),
            MPUserProperty("Communications Language", communicationsLanguage),
    ).toMutableList()

    // The list is made mutable only for this optional append.
    favoritedClubCount()?.let {
        properties.add(MPUserProperty("Number Of Favorited Clubs", it))
    }

    return properties
}

internal fun AppEvent.mpUserProperties(): List<MPUserProperty>? {
    // Events not handled here give null rather than an empty list.
    return when {
        this is AppEvent.levelConfirmationDismiss -> listOf(MPUserProperty("Level $sportId", level.toDouble()))

        // Only confirmed levels are kept, and each gives two properties: "Level <sport>" and
        // "Level <sport> Accuracy".
        this is AppEvent.userLevelsUpdated -> levels
                .filter { it.status == LevelStatus.confirmed }
                .flatMap {
                    val level = MPUserProperty("Level ${it.sportId}", it.levelValue.toDouble())
                    // Confidence is scaled to a truncated percent, so 0.857 becomes "85%"; a null
                    // confidence gives a null value.
                    val accuracy = MPUserProperty("Level ${it.sportId} Accuracy", it.levelConfidence?.let { c -> "${(c.toDouble() * 100).toInt()}%" })
                    listOf(level, accuracy)
                }

        this is AppEvent.userLevelingTextFieldQuestions -> {
            // Each answer becomes one property, with its key passed through formatKeyLabel.
            answers.entries.map { MPUserProperty(formatKeyLabel(it.key), it.value) }
        }

        this is AppEvent.contactSelectorLoad -> {
            val contacts = this.interactor.localContactItems.value
            // Counts only items that have a local contact; a null list counts as 0.
            val count = contacts?.filter { it.localContact != null }?.size ?: 0
            listOf(MPUserProperty("Number Of Contacts Gardator", count))
        }

        else -> null
    }
}

private fun permissionsGranted(): MutableList<String> {
    val list = mutableListOf<String>()
    // Without a manager provider, an empty list is returned and no permission is reported.
    val managerProvider = IDependencyProvider.observable.value?.managerProvider ?: return list

    // Contacts are listed only when the permission status is authorized.
    val didPromptForContacts = managerProvider.contactSyncManager.getPermissionStatus() == ContactManagerPermission.authorized
    if (didPromptForContacts) list.add("Contacts")
    // Only the authorized location status adds "Location"; every other status is ignored.
    when (managerProvider.geoLocationManager.getServiceStatus()) {
        LocationServiceStatus.authorized -> list.add("Location")
        else -> {}
    }
    val notificationStatus = managerProvider.notificationManager.getStatus()
    if (notificationStatus == NotificationStatus.authorized) list.add("Notifications")

    return list
}
