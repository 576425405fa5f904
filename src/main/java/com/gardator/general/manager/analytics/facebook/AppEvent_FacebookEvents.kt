/*
 * Maps app-level events to the Facebook event name and parameters that FacebookAnalyticsManager
 * logs. Any event not matched here returns null, and nothing is logged for it.
 */
package com.gardator.general.manager.analytics.facebook

import android.os.Bundle
import com.gardator.general.manager.appevent.AppEvent

/**
 * For filterSave, every value list in filters.values is flattened and joined. For example, lists
 * [A, B] and [C] whose values are "1", "2" and "3" give "1, 2, 3". A null filters gives an empty
 * string.
 */
fun AppEvent.appEventInfo(): FBEventInfo? = when (this) {
    is AppEvent.filterSave ->
        FBEventInfo(
            "filter_change",
            null,
            Bundle().apply { putString("values", interactor.filters?.values?.flatten()?.map { it.value }?.joinToString(", ") ?: "") }
        )
    is AppEvent.availabilitySearchResetMapSearch ->
        FBEventInfo("search_reset_map", null, null)
    is AppEvent.availabilitySearchDidChangeGpsLocation ->
        FBEventInfo("search_current_location", null, null)
    is AppEvent.availabilitySearchDidChangeDateTime ->
        FBEventInfo("search_change_date_time", null, null)
    is AppEvent.availabilitySearchDidChangeSport ->
        FBEventInfo("search_change_sport", null,
            Bundle().apply {
                putString("sport_id", sport.id.value)
                putString("sport_name", sport.name)
            }
        )
    is AppEvent.helpEmail -> FBEventInfo("help_email", null, null)
    is AppEvent.helpChat -> FBEventInfo("help_chat", null, null)
    is AppEvent.tipWelcomeVoucher -> FBEventInfo("tip_welcome_voucher", null, null)
    else -> null
}
