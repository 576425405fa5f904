/*
 * Turns player activity analytics events into Mixpanel event descriptions, each a name plus a
 * property map, and returns null for event variants it does not handle. toMPEventInfo picks the
 * event name for each variant. It builds the properties by starting from activityProperties and,
 * where the variant carries a user or an edit request, merging userProperties or
 * activityEditProperties on top. Each helper builds a new map on every call, so a caller can add
 * keys to its copy without affecting other events.
 */
package com.gardator.general.manager.analytics.mixpanel

import com.dalsatia.model.location.LocationType
import com.dalsatia.model.people.User
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.service.request.PlayerActivityEditRequest
import com.gardator.common_utils.extension.anemone.containsPlayer
import com.gardator.common_utils.extension.anemone.isOrganiser
import com.gardator.foundation.extension.daysBetween
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.extension.putOrRemove
import com.gardator.modules.player_activity.event.PlayerActivityEvent

/**
 * Variants without a branch fall to else and yield null, so callers must treat null as no event to
 * send.
 */
internal fun PlayerActivityEvent.toMPEventInfo(): MPEventInfo? {
    return when (this) {
        is PlayerActivityEvent.CreateActivity -> {
            // Unlike the other activity events, this one carries only a fixed origin property and
            // none of the activity properties.
            val props = mutableMapOf<String, Any?>().apply {
                putOrRemove("Where", "Activities list")
            }
            MPEventInfo(name = "Create Activity", properties = props)
        }
        is PlayerActivityEvent.CancelActivity -> MPEventInfo(
            name = "Activity Cancelled Successfully",
            properties = playerActivity.activityProperties()
        )
        is PlayerActivityEvent.SubmitActivity -> {
            // The enrolment flag is added only when the organizer has a userId, and it records
            // whether the organizer is among the activity's players.
            val props = playerActivity.activityProperties().toMutableMap().apply {
                playerActivity.organizer.userId?.let { organizerId ->
                    putOrRemove("Is Enrolled", playerActivity.containsPlayer(organizerId))
                }
            }
            MPEventInfo(name = "Submit Activity", properties = props)
        }
        is PlayerActivityEvent.ActivityDetailOpen -> {
            // The enrolled and organizer flags are computed for the userId carried by the event,
            // not for the activity's organizer.
            val props = playerActivity.activityProperties().toMutableMap().apply {
                putOrRemove("Page Name", "Player Activity Detail")
                putOrRemove("Is Enrolled", playerActivity.containsPlayer(userId = userId))
                putOrRemove("Is Organizer", playerActivity.isOrganiser(userId))
            }
            MPEventInfo(name = "Pageview", properties = props)
        }
        is PlayerActivityEvent.ActivityDetailMenuSelected -> {
            val props = playerActivity.activityProperties().toMutableMap().apply {
                putOrRemove("Option", menuOption)
            }
            MPEventInfo(name = "Selected Option Activity Menu", properties = props)
        }
        is PlayerActivityEvent.JoinActivity -> {
            // Every user key starts with "User" and no activity key does, so putAll adds the
            // user's fields without overwriting any activity property. The same holds for the two
            // leave events below.
            val props = playerActivity.activityProperties().toMutableMap().apply {
                putAll(user.userProperties())
            }
            MPEventInfo(name = "Player joined", properties = props)
        }
        is PlayerActivityEvent.LeaveActivityClicked -> {
            val props = playerActivity.activityProperties().toMutableMap().apply {
                putAll(user.userProperties())
            }
            MPEventInfo(name = "Clicked Cancel Inscription", properties = props)
        }
        is PlayerActivityEvent.LeaveActivity -> {
            val props = playerActivity.activityProperties().toMutableMap().apply {
                putAll(user.userProperties())
            }
            MPEventInfo(name = "Cancel Inscription Confirmed", properties = props)
        }
        is PlayerActivityEvent.ActivityDetailAddToCalendar -> {
            // The calendar and player-list clicks send only the activity type, not the full
            // activity properties.
            MPEventInfo(
                name = "Clicked Add Calendar Event",
                properties = mutableMapOf<String, Any?>().apply {
                    putOrRemove("Activity Type", "Player Activity")
                }
            )
        }
        is PlayerActivityEvent.ActivityDetailPlayerListClicked -> {
            MPEventInfo(
                name = "Clicked Enrolled Players",
                properties = mutableMapOf<String, Any?>().apply {
                    putOrRemove("Activity Type", "Player Activity")
                }
            )
        }
        is PlayerActivityEvent.ActivityEdited -> {
            // Every edit flag key ends in "Edited", so the flags sit beside the activity
            // properties rather than replacing any of them.
            val props = playerActivity.activityProperties().toMutableMap().apply {
                putAll(request.activityEditProperties())
            }
            MPEventInfo(name = "Activity Updated", properties = props)
        }
        else -> null
    }
}

/**
 * The when has no else branch, so adding a LocationType value will not compile until it gets a
 * label here.
 */
internal fun LocationType.locationTypeName(): String {
    return when (this) {
        LocationType.tenant -> "Club"
        LocationType.place -> "User Place"
    }
}

/**
 * Keys that are always present are set in one map literal. Optional organizer, currency and
 * location type keys are appended only when their source value is non-null, so which keys appear
 * varies from one activity to another.
 */
internal fun PlayerActivity.activityProperties(): Map<String, Any?> {
    // An activity whose price is null gets Has Price false and Price Amount 0.0, so the amount
    // alone cannot tell an unpriced activity from a zero-priced one.
    val props: MutableMap<String, Any?> = mutableMapOf(
        "Activity Id" to id,
        "Activity Name" to formatKeyLabel(name),
        "Activity Type" to "Player Activity",
        "Creation Date" to creationDate,
        "Has Description" to !description.isNullOrEmpty(),
        "Duration" to startDate.minutesUntil(endDate),
        "Start Date" to startDate,
        "Weekday Start Date" to startDate.weekdayName(),
        "End Date" to endDate,
        "Days Of Difference" to startDate.daysBetween(endDate),
        "Max Players" to registrationInfo.maxPlayers,
        "Status" to status.description,
        "Players Enrolled" to players.size,
        "Gender" to registrationInfo.gender.description,
        "Has Price" to (registrationInfo.price != null),
        "Location Name" to locationInfo.name,
        "Price Amount" to (registrationInfo.price?.amount ?: 0.0),
        "Sport" to sportId.value,
        "Visibility" to visibility.description,
        "Weekday Creation" to creationDate.weekdayName()
    )
    organizer.userId?.let {
        props.putOrRemove("Organizer Id", it.value)
    }
    organizer.phone?.let {
        props.putOrRemove("Organizer Phone", it)
    }
    organizer.levelValue?.let {
        props.putOrRemove("Organizer Level", it)
    }
    organizer.name?.let {
        props.putOrRemove("Organizer Name", it)
    }
    organizer.gender?.let {
        props.putOrRemove("Organizer Gender", it.description)
    }
    // Currency needs both a price and a non-null currency on that price, so a priced activity
    // without a currency still has Price Amount but no Price Currency.
    registrationInfo.price?.let {
        it.currency?.let { currencyNotNull ->
            props.putOrRemove("Price Currency", currencyNotNull)
        }
    }
    locationInfo.locationType?.let {
        props.putOrRemove("Location Type", it.locationTypeName())
    }
    return props
}

/**
 * Each flag is true when the matching request field is non-null. For example, a request that sets
 * only name yields Name Edited true and the other nine flags false.
 */
internal fun PlayerActivityEditRequest.activityEditProperties(): Map<String, Any?> {
    return mapOf(
        "Name Edited" to (name != null),
        "Description Edited" to (description != null),
        "Sport Edited" to (sportId != null),
        "Visibility Edited" to (visibility != null),
        "Start Date Edited" to (startDate != null),
        "End Date Edited" to (endDate != null),
        "Location Edited" to (location != null),
        "Max Players Edited" to (maxPlayers != null),
        "Gender Edited" to (gender != null),
        "Price Edited" to (price != null)
    )
}

/**
 * User Id and User Name are always present; every other key depends on which optional user fields
 * are set.
 */
internal fun User.userProperties(): Map<String, Any?> {
    val props = mutableMapOf<String, Any?>(
        "User Id" to id.value,
        "User Name" to formatKeyLabel(fullName)
    )
    // Region, city and country are recorded only when the user has an address, so a user with a
    // countryCode but no address gets no User Country.
    address?.let {
        props.putOrRemove("User Region", it.locality)
        props.putOrRemove("User City", it.city)
        countryCode?.let { countryCodeNotNull ->
            props.putOrRemove("User Country", countryCodeNotNull)
        }
    }
    email?.let {
        props.putOrRemove("User Email", it)
    }
    phone?.let {
        props.putOrRemove("User Phone", it)
    }
    // User gender is recorded by its rawValue, whereas organizer gender in activityProperties uses
    // description.
    gender?.let {
        it.rawValue?.let { genderValueNotNull ->
            props.putOrRemove("User Gender", genderValueNotNull)
        }
    }
    return props
}
