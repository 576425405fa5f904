/*
 * Models the warning shown for a tournament: five singleton states plus remainingMaxPlayers, which
 * carries a count. Each case maps through exhaustive when expressions to a localized label, an
 * optional drawable icon and a boolean flag, so adding a case forces every branch below to be
 * updated.
 */
package com.gardator.common_utils.model

import com.synedor.utils.getString
import com.synedor.R
import com.synedor.utils.Context

sealed class TournamentWarningItem {

    object registered : TournamentWarningItem()
    object inProgress : TournamentWarningItem()
    object full : TournamentWarningItem()
    object registrationClosed : TournamentWarningItem()
    object registrationClosesToday : TournamentWarningItem()
    /**
     * The only case with data; its amount is turned into text and substituted into a formatted
     * string, so 3 is passed as "3".
     */
    data class remainingMaxPlayers(val amount: Int) : TournamentWarningItem()

    val label: String
        get() = when (this) {
            registered -> getString(com.gardator.common_utils.R.string.g)
            inProgress -> getString(com.gardator.common_utils.R.string.f)
            full -> getString(com.gardator.common_utils.R.string.e)
            registrationClosed -> getString(com.gardator.common_utils.R.string.h)
            registrationClosesToday -> getString(com.gardator.common_utils.R.string.i)
            is remainingMaxPlayers -> Context.getFormattedString(com.gardator.common_utils.R.string.d, amount.toString())
        }

    /**
     * Null for full, so callers must handle a missing icon; inProgress, registrationClosed and
     * registrationClosesToday share one drawable.
     */
    val icon: Int?
        get() = when (this) {
            full -> null
            registered -> R.drawable.g5
            inProgress, registrationClosed, registrationClosesToday -> R.drawable.Z4
            is remainingMaxPlayers -> R.drawable.a5
        }

    /**
     * True only for registered and full; every other case yields false.
     */
    val isFullOrRegistered: Boolean
        get() = when (this) {
            is remainingMaxPlayers -> false
            inProgress, registrationClosed, registrationClosesToday -> false
            registered, full -> true
        }
}
