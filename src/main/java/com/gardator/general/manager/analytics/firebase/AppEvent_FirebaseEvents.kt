/*
 * Translates a few app events into Firebase event names, some with a parameter bundle. Any other
 * event gives null, so `FirebaseAnalyticsManager.handleEvent` logs no custom event for it. Events
 * with no parameters pass a null bundle instead of an empty one.
 */
package com.gardator.general.manager.analytics.firebase

import android.os.Bundle
import com.gardator.general.manager.appevent.AppEvent

/**
 * Maps a [AppEvent] event into a [FIREventInfo]
 */
fun AppEvent.firEventInfo(): FIREventInfo? = when (val event = this) {
    is AppEvent.filterSave -> FIREventInfo(
        name = "filter_change",
        parameters = Bundle().apply {
            // All filter groups are flattened into one list and joined with ", ". For example,
            // groups holding values "a","b" and "c" give "a, b, c". Both null and empty filters
            // give "".
            putString("values", event.interactor.filters?.values?.flatten()?.map { it.value }?.joinToString(", ") ?: "")
        }
    )
    is AppEvent.availabilitySearchResetMapSearch -> FIREventInfo(name = "search_reset_map", parameters = null)
    is AppEvent.availabilitySearchDidChangeGpsLocation -> FIREventInfo(name = "search_current_location", parameters = null)
    is AppEvent.availabilitySearchDidChangeDateTime -> FIREventInfo(name = "search_change_date_time", parameters = null)
    is AppEvent.availabilitySearchDidChangeSport -> FIREventInfo(
        name = "search_change_sport",
        parameters = Bundle().apply {
            // The sport is sent both by id and by name under separate keys.
            putString("sport_id", event.sport.id.value)
            putString("sport_name", event.sport.name)
        }
    )
    is AppEvent.reservationDetailByIdIsNil -> FIREventInfo(
        name = "reservation_id",
        parameters = Bundle().apply {
            // The event is logged under the name "reservation_id", with the match id as its single
            // parameter.
            putString("reservation_id", event.matchId.value)
        }
    )
    is AppEvent.helpEmail -> FIREventInfo(name = "help_email", parameters = null)
    is AppEvent.helpChat -> FIREventInfo(name = "help_chat", parameters = null)
    is AppEvent.tipWelcomeVoucher -> FIREventInfo(name = "tip_welcome_voucher", parameters = null)
    else -> null
}
