/*
 * Mirrors the match warnings for tournaments, without a canceled case or a minimum-players count.
 * Each case maps to a positive flag, a message and an optional icon through exhaustive when
 * getters, and messages are looked up on every read.
 */
package com.gardator.general.model

import com.gardator.R
import com.synedor.utils.Context

sealed class TournamentWarningItem {

    object registered : TournamentWarningItem()

    object inProgress : TournamentWarningItem()

    object full : TournamentWarningItem()

    object registrationClosed : TournamentWarningItem()

    object registrationClosesToday : TournamentWarningItem()

    /**
     * The only case carrying data; equal amounts compare equal as a data class.
     */
    data class remainingMaxPlayers(
        val amount: Int,
    ) : TournamentWarningItem()

    /**
     * Only registered and full count as positive.
     */
    val positive
        get() = when (this) {
            registered -> true
            inProgress -> false
            full -> true
            registrationClosed -> false
            registrationClosesToday -> false
            is remainingMaxPlayers -> false
        }

    /**
     * Uses the activity_list string set rather than the match_list one.
     */
    val message: String
        get() = when (this) {
            registered -> Context.getString2(R.string.activity_list_warning_registered)
            inProgress -> Context.getString2(R.string.activity_list_warning_in_progress)
            full -> Context.getString2(R.string.activity_list_warning_full)
            registrationClosed -> Context.getString2(R.string.activity_list_warning_registration_closed)
            registrationClosesToday -> Context.getString2(R.string.activity_list_warning_registration_closes_today)
            is remainingMaxPlayers -> Context.getFormattedString(R.string.activity_list_warning_few_seats, "$amount")
        }

    val icon: Int?
        get() = when (this) {
            registered -> R.drawable.ic_assets_suscribed
            inProgress -> R.drawable.ic_assets_end_soon
            // Full is the one case without an icon.
            full -> null
            registrationClosed -> R.drawable.ic_assets_end_soon
            registrationClosesToday -> R.drawable.ic_assets_end_soon
            is remainingMaxPlayers -> R.drawable.ic_assets_few_seats
        }
}
