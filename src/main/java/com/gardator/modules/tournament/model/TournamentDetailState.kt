/*
 * Holds the detail screen's full state as an immutable value, with a factory for the starting
 * state and an icon resource derived from the tournament.
 */
package com.gardator.modules.tournament.model

import androidx.annotation.DrawableRes
import com.gardator.foundation.extension.orDefault
import com.gardator.mozart.architecture.mvi.ViewState
import com.synedor.R

data class TournamentDetailState(
    val tournament: TournamentDetailItem?,
    val notificationStatus: TournamentDetailNotificationStatus?,
    val loading: Boolean,
    val loadingTenant: Boolean,
) : ViewState {
    companion object {
        /**
         * Starts with no tournament and no notification status and with loading set to true, so
         * the screen begins in its loading state.
         */
        fun initialState() = TournamentDetailState(
            tournament = null,
            notificationStatus = null,
            loading = true,
            loadingTenant = false
        )
    }

    /**
     * Computed on every read rather than stored, so it is left out of equals and copy. It passes
     * the tournament's icon, which is null when no tournament is loaded, to orDefault together
     * with the default drawable.
     */
    val tournamentIconRes: Int
        @DrawableRes get() = tournament?.tournamentIcon.orDefault(R.drawable.tournament_icon_default)
}
