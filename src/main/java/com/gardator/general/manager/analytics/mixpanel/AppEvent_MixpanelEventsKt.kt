/*
 * Converts app analytics events into Mixpanel event names and property maps. toMixpanelEventInfo
 * matches on the concrete AppEvent subtype and returns an MPEventInfo holding a fixed event name
 * and a map built from that event's fields, or null when no mapping applies. Most maps start from
 * literal base keys. They are then enriched with helper maps (tenant, match, thread, ranking) and
 * optional values through putOrRemove. Because of this, the order of those steps decides which
 * value survives when keys repeat. The private helpers at the end turn enums, contact items and
 * filter structures into the labels and maps the branches use.
 */
package com.gardator.general.manager.analytics.mixpanel

import com.dalsatia.model.chat.ChatThread
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.locationText
import com.dalsatia.model.people.Gender
import com.gardator.common_utils.extension.anemone.name
import com.gardator.common_utils.extension.anemone.stringKey
import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.common_utils.model.ActivityListMode
import com.gardator.foundation.extension.daysBetween
import com.gardator.foundation.extension.hoursBetween
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.extension.putOrRemove
import com.gardator.foundation.model.toDayOfWeek
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractorLocation
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractorMode
import com.gardator.modules.availability.model.AvailabilitySearchMode
import com.gardator.modules.contact.model.ContactSelectorItem
import com.synedor.extensions.HourFormat
import com.synedor.extensions.formatTimeOfDay
import java.util.Date
import kotlin.math.ceil

/**
 * These event and key names are reused by several branches so that page views and every Where
 * property are spelled the same way.
 */
private const val pageviewEventName = "Pageview"

private const val pageNameKey = "Page Name"

private const val whereKey = "Where"

/**
 * Picks the branch by the event's concrete subtype, so each subtype maps to exactly one event
 * name. Subtypes not listed reach the final else and yield null. GPS location events not started
 * by the user also yield null.
 */
internal fun AppEvent.toMixpanelEventInfo(): MPEventInfo? {
    return when (this) {
        is AppEvent.filterOpen -> {
            val mpEventName = "Toggled Filter"
            val mpEventData = emptyMap<String, Any?>()
            return MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.filterSave -> {
            val mpEventName = "Apply Filters"
            // Sport falls back through orEmpty when no sport is chosen. Non Available is true only
            // in allResults mode. Distance Range divides the radius by 1000, so a radius of 5000
            // is sent as 5.
            val mpEventData = mutableMapOf<String, Any?>(
                "Sport" to interactor.sport?.id?.value.orEmpty(),
                "Non Available" to (interactor.mode == AvailabilitySearchInteractorMode.allResults),
                "Sort by" to interactor.sort.rawValue,
                "Distance Range" to (interactor.radius / 1000),
            )
            // Filter properties are merged after the base keys, so a filter that produces the same
            // key as one of them replaces that value.
            interactor.filters?.let { filters -> mpEventData += filters.flattenIdListProperties() }
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.filterReset -> {
            val mpEventName = "Reset Filters"
            val mpEventData = mapOf<String, Any?>()
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.settingSportSelectorOpen -> {
            val mpEventName = "Toggled Sport"
            val mpEventData = emptyMap<String, Any?>()
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.settingSportSelectorChange -> {
            // The availability search branch also sends Selected Sport, but adds a Where key
            // naming the screen.
            val mpEventName = "Selected Sport"
            val mpEventData = mapOf<String, Any?>("Sport" to sport.id.value)
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.calendarDaySelectorOpen -> {
            val mpEventName = "Toggled Calendar"
            val mpEventData = emptyMap<String, Any?>()
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.calendarTimeSelectorOpen -> {
            val mpEventName = "Toggled Hour"
            val mpEventData = emptyMap<String, Any?>()
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.availabilitySearchShowMap -> {
            val mpEventName = "Map List Button"
            // Both view toggles share one event name, and Change View To tells them apart.
            val mpEventData = mapOf<String, Any?>("Change View To" to "Map")
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.availabilitySearchShowList -> {
            val mpEventName = "Map List Button"
            val mpEventData = mapOf<String, Any?>("Change View To" to "List")
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.availabilitySearchDidChangeGpsLocation -> {
            // Only location changes caused by a user action are tracked, and automatic GPS updates
            // map to null. A success always reports Permission as true.
            if (userAction) {
                val mpEventName = "Clicked Localization"
                val mpEventData = mapOf<String, Any?>(
                    "Success" to true,
                    "Permission" to true,
                )
                MPEventInfo(mpEventName, mpEventData)
            } else null
        }

        is AppEvent.availabilitySearchDidFailGpsLocation -> {
            // Failure counterpart of the branch above, with the same event name. Success is false
            // and the permission state is taken from the event.
            if (userAction) {
                val mpEventName = "Clicked Localization"
                val mpEventData = mapOf<String, Any?>(
                    "Success" to false,
                    "Permission" to hasPermission,
                )
                MPEventInfo(mpEventName, mpEventData)
            } else null
        }

        is AppEvent.availabilitySearchDidChangeDateTime -> {
            val mpEventName = "Selected Date"
            // Days In Advance counts from the current moment to the start of the selected range.
            // Time (24-hour form) and Day Of Week are also read from the range start.
            val mpEventData = mapOf<String, Any?>(
                "Days In Advance" to Date().daysBetween(dateRange.from),
                "Time" to dateRange.from.formatTimeOfDay(hourFormat = HourFormat.h24),
                "Day Of Week" to formatKeyLabel(dateRange.from.toDayOfWeek().rawValue),
                whereKey to mode.screenName,
            )
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.availabilityFilteredResults -> {
            val mpEventName = "Bookings Search Results"
            // Club counts are forced to 1 when the search was limited to one tenant. With no
            // tenant the event's totals are sent as they are, e.g. 12 clubs and 7 with
            // availability.
            val mpEventData = mutableMapOf<String, Any?>(
                "Search Date of the Week" to dateDayOfWeek,
                "Search Time" to searchTime,
                "Search Date" to searchDate,
                "Search Distance" to searchDistance,
                "Results Total Clubs" to (tenant?.let { 1 } ?: totalClubs),
                "Results Available Clubs" to (tenant?.let { 1 } ?: totalClubsWithAvailability),
                "Results Total Available Slots" to totalAvailableSlots,
                "Favorites" to favoritesOnly,
            )
            // Optional criteria are added only when present. The list criteria are sent as lists
            // of each entry's description.
            sport?.let { mpEventData.putOrRemove("Search Sport", sport?.name) }
            searchDuration?.let { mpEventData.putOrRemove("Search Duration", it.map { it.description }) }
            searchTypeOfCourt?.let { mpEventData.putOrRemove("Search Type Court", it.map { it.description }) }
            searchFeaturesCourt?.let { mpEventData.putOrRemove("Search Feature Court", it.map { it.description }) }
            searchSizeCourt?.let { mpEventData.putOrRemove("Search Size Court", it.map { it.description }) }
            // Chooses a location type and an address to expand. A tenant takes precedence over the
            // search location, and its branch merges the tenant's properties as a side effect of
            // also. The user-location branch writes the search coordinates itself and returns no
            // address. An explicit address is returned for expansion below. Any other location
            // adds neither key.
            val (typeOfLocation, address) = when {
                tenant != null -> "Club" to tenant.address.also { mpEventData += tenant.properties() }
                location == AvailabilitySearchInteractorLocation.userLocation -> {
                    mpEventData.putOrRemove("Search Coordinates", searchCoordinates.formatted())
                    "Around Me" to null
                }
                location is AvailabilitySearchInteractorLocation.address -> {
                    "Location" to location.address
                }
                else -> null to null
            }
            typeOfLocation?.let {
                mpEventData.putOrRemove("Search Type of Location", it)
            }
            // Expands the chosen address into city, country, region, full text and coordinates.
            // For an address search this is where Search Coordinates comes from. For Around Me the
            // block is skipped, so the coordinates written earlier stay.
            address?.let {
                mpEventData.putOrRemove("Search City", address.city)
                mpEventData.putOrRemove("Search Country", address.countryName)
                mpEventData.putOrRemove("Search Region", address.locality)
                mpEventData.putOrRemove("Search Address", address.formattedAddress)
                mpEventData.putOrRemove("Search Coordinates", address.coordinate?.formatted())
            }
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.availabilitySearchDidChangeSport -> {
            val mpEventName = "Selected Sport"
            val mpEventData = mapOf<String, Any?>(
                "Sport" to sport.id.value,
                whereKey to mode.screenName,
            )
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.availabilitySearchWillOpen -> {
            val mpEventName = "Select Club"
            // Booking Type comes from the tenant's optional type. The tenant properties are merged
            // right after these two base keys.
            val mpEventData = mutableMapOf<String, Any?>(
                "Club CTA" to origin,
                "Booking Type" to tenant.type?.name,
            )
            mpEventData += tenant.properties()
            relevance?.let { mpEventData.putOrRemove("Relevance", it.toInt()) }
            sport?.let { mpEventData.putOrRemove("Sport Id", it.id.value) }
            // Time Radio is the length of the selected range in whole hours, rounded up. A
            // 90-minute range gives ceil(1.5) = 2, while exactly 60 minutes gives 1.
            selectedDateRange?.let {
                mpEventData.putOrRemove("Date", it.from)
                mpEventData.putOrRemove("Time Radio", ceil(it.from.minutesUntil(it.to) / 60.0).toInt())
            }
            sorting?.let {
                mpEventData.putOrRemove("Sorting", it.rawValue)
            }
            filters?.let {
                mpEventData += it.flattenIdListProperties()
            }
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.availabilitySearchResults -> {
            val mpEventName = "Tenant Availabities"
            val mpEventData = mapOf<String, Any?>(
                "Total tenants" to totalTenantsCount,
                "Tenants with availability" to tenantsWithAvailabilityCount,
                "Tenants without availabilty" to tenantsWithoutAvailabilityCount,
            ).toMutableMap()
            // Both loading times are optional and are converted with toInt before being stored.
            tenantLoadingTime?.let { mpEventData.putOrRemove("Tenants loading time", it.toInt()) }
            availabilityLoadingTime?.let { mpEventData.putOrRemove("Availabilities loading time", it.toInt()) }
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.paymentCartConfirmationAddPlayers -> {
            val mpEventName = "Clicked Add Players"
            // Price, duration in minutes from start to end, and sport come from the reservation.
            // The match time is formatted in the club's own time zone. Map plus lets the tenant
            // properties win on any key they share with these.
            val mpEventData = mapOf(
                whereKey to origin,
                "Price" to reservation.price.description,
                "Duration" to reservation.start.minutesUntil(reservation.end),
                "Match Time" to reservation.start.formatTimeOfDay(timeZone = reservation.tenant.address.timeZone, hourFormat = HourFormat.h24),
                "Sport" to reservation.sportId.value,
            ) + reservation.tenant.properties()
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.paymentCartConfirmationDismissAddPlayers -> {
            val mpEventName = "Clicked Snooze Modal"
            // Same payload as the add-players branch, except that Where is fixed to Modal instead
            // of taken from the event's origin.
            val mpEventData = mapOf(
                whereKey to "Modal",
                "Price" to reservation.price.description,
                "Duration" to reservation.start.minutesUntil(reservation.end),
                "Match Time" to reservation.start.formatTimeOfDay(timeZone = reservation.tenant.address.timeZone, hourFormat = HourFormat.h24),
                "Sport" to reservation.sportId.value,
            ) + reservation.tenant.properties()
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.paymentSplitPayVerse -> {
            val mpEventName = "Split Payment Method"
            val mpEventData = mapOf<String, Any?>(
                "Provider" to "Verse",
                "Price" to price.description,
                "Verse message" to (outgoingMessage ?: ""),
            )
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.paymentSuggestSplitPaymentSplitPayment -> {
            val mpEventName = "Clicked Split Payment in suggest"
            val mpEventData = emptyMap<String, Any?>()
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.paymentSuggestSplitPaymentInfo -> MPEventInfo(
            "Clicked More info Split Payment",
            mapOf(whereKey to "Suggest Split Payment")
        )

        is AppEvent.paymentSuggestSplitPaymentContinuePayment -> MPEventInfo(
            "Clicked Booking Pay",
            mapOf<String, Any?>()
        )

        is AppEvent.reservationCanceled -> {
            val mpEventName = "Clicked Cancel Booking"
            // Starts from a mutable copy of the match properties. Where is set after the copy, so
            // it replaces any Where the match map carries. Free refund minutes left counts from
            // now until the refund end date.
            val mpEventData = match.properties().toMutableMap()
            mpEventData.putOrRemove(whereKey, "Detailview")
            refundCommission?.let { mpEventData.putOrRemove("Refund Fee", it.description) }
            refundEndDate?.let { mpEventData.putOrRemove("Free refund minutes left", Date().minutesUntil(it)) }
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.reservationResendConfirmation -> {
            val mpEventName = "Clicked Resend Ticket"
            val mpEventData = match.properties().toMutableMap()
            mpEventData.putOrRemove(whereKey, "Detailview")
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.reservationDetailInvoiceRequested -> {
            val mpEventName = "Invoice Requested"
            // Sent with the match properties unchanged. Unlike the cancel and resend branches, no
            // Where key is added.
            val mpEventData = match.properties()
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.reservationDetailCreditNoteRequested -> {
            val mpEventName = "Credit Note Requested"
            val mpEventData = match.properties()
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.tipAuth -> {
            val mpEventName = "Clicked Signup "
            val mpEventData = mapOf<String, Any?>(whereKey to "Tipbox")
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.tipMatchTab -> {
            val mpEventName = "Match Tab Tip Shown"
            val mpEventData = mapOf<String, Any?>("Clicked Tab" to completed)
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.activityListTournamentOpen -> {
            val mpEventName = "Clicked Activity"
            // The three activity-open branches share one event name and differ only in the
            // property builder used. Tournaments use mpProperties, while leagues and player
            // activities use their own builders.
            val mpEventData = tournament.mpProperties().toMutableMap()
            mpEventData.putOrRemove(whereKey, origin)
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.activityListLeagueOpen -> {
            val mpEventName = "Clicked Activity"
            val mpEventData = league.properties().toMutableMap()
            mpEventData.putOrRemove(whereKey, origin)
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.activityListPlayerActivityOpen -> {
            val mpEventName = "Clicked Activity"
            val mpEventData = playerActivity.activityProperties().toMutableMap()
            mpEventData.putOrRemove(whereKey, origin)
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.activityListModeChange -> {
            val mpEventName = "Clicked Activity List"
            val mpEventData = mapOf<String, Any?>(
                "From" to fromMode.name(),
                "To" to toMode.name(),
            )
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.activityListFilterOpen -> {
            val mpEventName = "Clicked Activity Filter"
            val mpEventData = mapOf<String, Any?>(
                whereKey to mode.name(),
                "Results Count" to if (mode == ActivityListMode.search) {
                    interactor.getEventCount()
                } else {
                    interactor.getEventLimit()
                },
            )
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.activityListFilterClose -> {
            val mpEventName = "Close Activity Filter"
            // With Changes compares the two filter values by equality, so it is true only when the
            // saved filters differ from the previous ones.
            val mpEventData = mapOf<String, Any?>("With Changes" to (newFilters != oldFilters))
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.activityListFilterSave -> {
            val mpEventName = "Apply Activity Filter"
            val mpEventData = filters.activityListFilterProperties()
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.contactSelectorLoad -> {
            val mpEventName = "Contacts Accessed"
            val mpEventData = mapOf(
                whereKey to "User Search",
                "Total Count" to (interactor.localContactItems.value?.size ?: 0),
                "Gardator Players Count" to (interactor.userSuggestionItems.value?.count { it.localContact != null } ?: 0),
            )
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.contactSelectorSelect -> {
            val mpEventName = "Contact Added"
            // The four contact-selector branches share one property builder and differ only in
            // event name. In each, Where is added from the event's origin.
            val mpEventData = item.contactSelectorProperties().toMutableMap()
            mpEventData.putOrRemove(whereKey, origin)
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.contactSelectorRemove -> {
            val mpEventName = "Contact Removed"
            val mpEventData = item.contactSelectorProperties().toMutableMap()
            mpEventData.putOrRemove(whereKey, origin)
            MPEventInfo(mpEventName, mpEventData)
        }
        is AppEvent.contactSelectorMessage -> {
            val mpEventName = "Open User Chat"
            val mpEventData = item.contactSelectorProperties().toMutableMap()
            mpEventData.putOrRemove(whereKey, origin)
            MPEventInfo(mpEventName, mpEventData)
        }
        is AppEvent.contactSelectorOpen -> {
            val mpEventName = "Contact Open"
            val mpEventData = item.contactSelectorProperties().toMutableMap()
            mpEventData.putOrRemove(whereKey, origin)
            MPEventInfo(mpEventName, mpEventData)
        }
        is AppEvent.levelFormStarted -> {
            val mpEventName = "Start Leveling Process"
            val mpEventData = mapOf<String, Any?>(
                "Sport" to sportId.value,
                "Source" to (if (onboarding) "Onboarding" else ""),
            )
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.levelFormVideoOpen -> {
            val mpEventName = "Clicked See Leveling Video"
            val mpEventData = mapOf<String, Any?>(
                "Sport" to sportId.value,
                "Level" to level.toPlainString(),
            )
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.levelFormSubmit -> {
            val mpEventName = "Submit Initial Level"
            val mpEventData = mapOf<String, Any?>(
                "Sport" to sportId.value,
                "Level" to level.toPlainString(),
            )
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.levelFormQuestionaireSubmit -> {
            val mpEventName = "Submit Quiz Level"
            val mpEventData = mapOf<String, Any?>(
                "Sport" to sportId.value,
                "Level" to level.toPlainString(),
            )
            MPEventInfo(mpEventName, mpEventData)
        }
        is AppEvent.levelPreviewReset -> {
            val mpEventName = "Clicked Leveling Again"
            val mpEventData = mapOf<String, Any?>(
                "Sport" to sportId.value,
                "Level" to level.toPlainString(),
            )
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.levelPreviewConfirm -> {
            val mpEventName = "Clicked Confirm Level"
            val mpEventData = mapOf<String, Any?>(
                "Sport" to sportId.value,
                "Level" to level.toPlainString(),
            )
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.levelConfirmationDismiss -> {
            val mpEventName = "Finish Leveling Process"
            val mpEventData = mapOf<String, Any?>(
                "Sport" to sportId.value,
                "Level" to level.toPlainString(),
                "Gender" to (gender ?: Gender.hidden).mpName(),
            )
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.offerPurchaseOpen -> {
            // Page views share one event name and are told apart by the Page Name property.
            val mpEventName = pageviewEventName
            val mpEventData = mapOf<String, Any?>(pageNameKey to "Club Offer Detail")
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.chatListOpenThread -> {
            val mpEventName = "Chat List Open Thread"
            val mpEventData = thread.properties().toMutableMap()
            mpEventData.putOrRemove("Unread Count", unreadCount)
            // Unread Count is always written, while List Index is added only when the event
            // carries one.
            listIndex?.let { mpEventData.putOrRemove("List Index", it.toInt()) }
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.chatSendMessage -> {
            val mpEventName = "Chat Send Message"
            val mpEventData = thread.properties().toMutableMap()
            mpEventData += messageType.properties()
            // The sender's role is looked up in the thread's user map by id. A sender not found
            // there is reported with the unknown type.
            val userType = thread.users[userId]?.type ?: ChatThread.UserData.UserType.unknown
            mpEventData.putOrRemove("User Role", formatKeyLabel(userType.rawValue))
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.chatForwardMatch -> {
            val mpEventName = "Share Arrow Chat"
            val mpEventData = mapOf<String, Any?>()
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.chatJoinMatchButton -> {
            val mpEventName = "User Joined Link"
            // Source names the kind of thread the join link came from, using the labels defined in
            // mpAsset.
            val mpEventData = mutableMapOf<String, Any?>("Source" to thread.type.mpAsset())
            sportId?.let { mpEventData.putOrRemove("Sport", it) }
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.debtListWillOpen -> {
            val mpEventName = "Clicked Pay Pending Payments"
            val mpEventData = mapOf<String, Any>(whereKey to origin)
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.debtListPaymentOpen -> {
            // Shares its event name with debtListWillOpen but carries no properties.
            val mpEventName = "Clicked Pay Pending Payments"
            val mpEventData = mapOf<String, Any>()
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.rankingTourCompleted -> MPEventInfo(
            "Complete Onboarding",
            emptyMap()
        )

        is AppEvent.rankingDetailOpen -> {
            val mpEventName = pageviewEventName
            // The page name falls back to the ranking's string key when it has no name. Position
            // and Points are added only when the user has a rank.
            val mpEventData = mutableMapOf<String, Any?>(pageNameKey to (ranking.name ?: ranking.stringKey))
            rank?.let {
                mpEventData.putOrRemove("Position", it.position)
                mpEventData.putOrRemove("Points", it.value.toPlainString())
            }
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.rankingDetailShowTop -> {
            val mpEventName = "Clicked Top Ranking"
            val mpEventData = mapOf<String, Any?>(
                "Ranking Name" to ranking.mpName(),
                "Sport" to ranking.sportId.value
            )
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.rankingDetailShowUserProfile -> {
            val mpEventName = "Clicked Player Ranking"
            val mpEventData = mapOf<String, Any?>(
                "Ranking Name" to ranking.mpName(),
                "Sport" to ranking.sportId.value,
                whereKey to origin,
            )
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.rankingDetailShowInfo -> {
            val mpEventName = "Clicked Info Ranking"
            val mpEventData = mapOf<String, Any?>(
                "Ranking Name" to ranking.mpName(),

                )
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.rankingChangeRanking -> {
            val mpEventName = "Selected Ranking"
            val mpEventData = mutableMapOf<String, Any?>(
                "From Ranking Name" to from.mpName(),
                "To Ranking Name" to to.mpName(),
                "Sport" to from.sportId.value,
            )
            // Level User appears only when the event carries a level. Sport is taken from the
            // ranking being left, not the one selected.
            level?.let { mpEventData.putOrRemove("Level User", it.toPlainString()) }
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.rankingJoinRanking -> {
            val mpEventName = "Clicked Join Ranking"
            val mpEventData = mutableMapOf<String, Any?>(
                "Ranking Name" to ranking.mpName(),
                "Sport" to ranking.sportId.value,
                "Photo" to pictureComplete,
                "Played Match" to matchesComplete
            )
            level?.let { mpEventData.putOrRemove("Level User", it.toPlainString()) }
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.rankingJoinRankingAddLevel -> {
            val mpEventName = "Clicked Add Level"
            val mpEventData = mapOf<String, Any?>(
                "Ranking Name" to ranking.mpName(),
                "Sport" to ranking.sportId.value
            )
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.rankingJoinRankingAddPhoto -> {
            val mpEventName = "Upload User Photo"
            val mpEventData = mutableMapOf<String, Any?>(
                "Ranking Name" to ranking.mpName(),
                "Sport" to ranking.sportId.value,
                whereKey to "Ranking",
            )
            level?.let { mpEventData.putOrRemove("Level User", it.toPlainString()) }
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.rankingJoinRankingAddMatches -> {
            val mpEventName = "Clicked Play Match"
            val mpEventData = mutableMapOf<String, Any?>(
                "Ranking Name" to ranking.mpName(),
                "Sport" to ranking.sportId.value
            )
            level?.let { mpEventData.putOrRemove("Level User", it.toPlainString()) }
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.rankingAwardOpen -> {
            val mpEventName = "Show Animation Ranking"
            val mpEventData = mutableMapOf<String, Any?>(
                "Ranking Name" to ranking.mpName(),
                "Points User" to newUserRank.value.toPlainString(),
                "Position User" to newUserRank.position
            )
            level?.let { mpEventData.putOrRemove("Level User", it.toPlainString()) }
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.experimentEvent -> {
            val mpEventName = "Experiment Event"
            val mpEventData = mutableMapOf<String, Any?>("Experiment Name" to name)
            // Experiment data is copied after the name, so an entry keyed Experiment Name would
            // replace it.
            for ((key, value) in data) {
                mpEventData.putOrRemove(key, value)
            }
            MPEventInfo(mpEventName, mpEventData)
        }

        is AppEvent.openSettings -> {
            val mpEventName = "Open App Settings"
            val mpEventData = emptyMap<String, Any?>()
            MPEventInfo(mpEventName, mpEventData)
        }

        else -> null
    }
}

/**
 * Labels a chat thread type for the Source property. The when has no else, so adding a thread type
 * will not compile until it gets a label here.
 */
private fun ChatThread.ChatThreadType.mpAsset(): String = when (this) {
    ChatThread.ChatThreadType.playerActivity -> "Activity"
    ChatThread.ChatThreadType.match -> "Match"
    ChatThread.ChatThreadType.tournament -> "Tournament"
    ChatThread.ChatThreadType.league -> "League"
    ChatThread.ChatThreadType.group -> "Group"
    ChatThread.ChatThreadType.user -> "User"
    ChatThread.ChatThreadType.unknown -> "Unknow"
}

/**
 * Display label for the two activity-list modes, used for the From, To and Where properties.
 */
private fun ActivityListMode.name(): String = when (this) {
    ActivityListMode.search -> "Open Activities"
    ActivityListMode.user -> "My Activities"
}

/**
 * Builds the property map for applied activity-list filters. Unlike the other helpers it is not
 * private, so other code can call it. Keys are written one step at a time in a fixed order, and
 * the tenant merge runs before Location is written.
 */
fun ActivityListInteractorFilter.activityListFilterProperties(): Map<String, Any?> {
    val mpEventFilters = mutableMapOf<String, Any?>()
    mpEventFilters.putOrRemove("Sport", sportId.description)
    mpEventFilters.putOrRemove("For me", isUserFiltered)
    mpEventFilters.putOrRemove("Show full activities", !isAvailablePlaces)
    // The only-checks are tried in order and the first match sets a single label. Otherwise the
    // type is sent as a list of formatted labels, or as All when no activity list is set.
    if (activityTypes.isLessonOnly()) {
        mpEventFilters.putOrRemove("Activity Type", "Lesson")
    } else if (activityTypes.isTournamentOnly()) {
        mpEventFilters.putOrRemove("Activity Type", "Tournament")
    } else if (activityTypes.isLeagueOnly()) {
        mpEventFilters.putOrRemove("Activity Type", "League")
    } else if (activityTypes.isPlayerActivityOnly()) {
        mpEventFilters.putOrRemove("Activity Type", "Player Activity")
    } else {
        mpEventFilters.putOrRemove("Activity Type", activityTypes.activities?.map { formatKeyLabel(it.rawValue) } ?: "All")
    }
    tenant?.let { mpEventFilters += it.properties() }
    // tenant and address are copied into local vals so the when below can smart-cast them to
    // non-null.
    val tenant = tenant
    val address = address
    // Branch order sets precedence: favorites over a tenant, over an address, over the default.
    // Distance Range is sent only in the address and around-me cases; for example, a 10000 radius
    // becomes 10.
    when {
        isFavorites -> {
            mpEventFilters.putOrRemove("Location", "Favorites")
        }
        tenant != null -> {
            mpEventFilters.putOrRemove("Location", tenant.name)
        }
        address != null -> {
            mpEventFilters.putOrRemove("Location", address.locationText())
            mpEventFilters.putOrRemove("Distance Range", radius / 1000)
        }
        else -> {
            mpEventFilters.putOrRemove("Location", "Around me")
            mpEventFilters.putOrRemove("Distance Range", radius / 1000)
        }
    }
    // The date is sent both as it is and as its weekday name.
    date?.let {
        mpEventFilters.putOrRemove("Activity Date", it)
        mpEventFilters.putOrRemove("Weekday", it.weekdayName())
    }
    genders?.let { genders ->
        mpEventFilters.putOrRemove("Gender", genders.map { formatKeyLabel(it.rawValue) })
    }
    return mpEventFilters
}

/**
 * Flags which contact sources the item has, plus its interaction total, which is 0 without a
 * relation. Relations Index is shifted to start at one, so suggestion index 0 is sent as "1".
 */
private fun ContactSelectorItem.contactSelectorProperties(): Map<String, Any> {
    return mapOf(
        "With User" to (user != null),
        "With Local Contact" to (localContact != null),
        "With Remote Contact" to (remoteContact != null),
        "Interactions" to (relation?.total() ?: 0),
        "Relations Index" to suggestionIndex?.let { "${it + 1}" }.orEmpty()
    )
}

/**
 * Only list mode maps to List Screen. Every other value, null included, is reported as Map Screen.
 */
private val AvailabilitySearchMode?.screenName
    get() = if (this == AvailabilitySearchMode.list) "List Screen" else "Map Screen"

// Each filter becomes one property holding its selected ids joined by ", ".
private fun Map<Id, List<Id>>.flattenIdListProperties() =
    mutableMapOf<String, Any?>().apply {
        // Each key is the filter id's value passed through formatKeyLabel. The selected ids keep
        // their list order in the joined text.
        this@flattenIdListProperties.entries.forEach { (prop, value) ->
            putOrRemove(formatKeyLabel(prop.value), value.joinToString(", ") { it.value })
        }
    }
