/*
 * Describes the warnings a match list entry can show, each case supplying a positive flag, a
 * localized message and an optional icon. All three getters are exhaustive when expressions over
 * the sealed cases, so a new case must be added to each; strings are fetched on every read, not
 * stored.
 */
package com.gardator.general.model

import com.gardator.R
import com.synedor.utils.Context

sealed class MatchWarningItem {

    object canceled : MatchWarningItem()

    object registered : MatchWarningItem()

    object inProgress : MatchWarningItem()

    object full : MatchWarningItem()

    object registrationClosed : MatchWarningItem()

    object registrationClosesToday : MatchWarningItem()

    /**
     * Min and max variants differ only in message resource; both use the few-seats icon.
     */
    data class remainingMinPlayers(val amount: Int) : MatchWarningItem()

    data class remainingMaxPlayers(val amount: Int) : MatchWarningItem()

    /**
     * True only for registered and full; every other warning, including both seat counts, is
     * false.
     */
    val positive
        get() = when (this) {
            canceled -> false
            registered -> true
            inProgress -> false
            full -> true
            registrationClosed -> false
            registrationClosesToday -> false
            is remainingMinPlayers -> false
            is remainingMaxPlayers -> false
        }

    val message: String
        get() = when (this) {
            canceled -> Context.getString2(R.string.activity_list_match_canceled)
            registered -> Context.getString2(R.string.match_list_warning_registered)
            inProgress -> Context.getString2(R.string.match_list_warning_in_progress)
            full -> Context.getString2(R.string.match_list_warning_full)
            registrationClosed -> Context.getString2(R.string.match_list_warning_registration_closed)
            registrationClosesToday -> Context.getString2(R.string.match_list_warning_registration_closes_today)
            is remainingMinPlayers -> Context.getFormattedString(R.string.match_list_warning_min_few_seats, "$amount")
            is remainingMaxPlayers -> Context.getFormattedString(R.string.match_list_warning_few_seats, "$amount")
        }

    val icon: Int?
        get() = when (this) {
            // Canceled and full have no icon and return null.
            canceled -> null
            registered -> R.drawable.ic_assets_suscribed
            inProgress -> R.drawable.ic_assets_end_soon
            full -> null
            registrationClosed -> R.drawable.ic_assets_end_soon
            registrationClosesToday -> R.drawable.ic_assets_end_soon
            is remainingMinPlayers -> R.drawable.ic_assets_few_seats
            is remainingMaxPlayers -> R.drawable.ic_assets_few_seats
        }
}
