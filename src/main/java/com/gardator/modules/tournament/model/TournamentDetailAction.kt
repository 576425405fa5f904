/*
 * Defines every input the tournament detail screen can send as a closed set of cases, with plain
 * objects for simple triggers and data classes for cases that carry a value. Each case extends
 * TournamentDetailAction, which is a ViewAction, and also implements the sealed interface
 * TournamentDetailActions. Code typed on either sealed type therefore sees the same cases, and a
 * `when` over them must cover them all.
 */
package com.gardator.modules.tournament.model

import com.gardator.mozart.architecture.mvi.ViewAction
import com.synedor.core.IView

sealed class TournamentDetailAction : ViewAction {
    object onViewCreated : TournamentDetailAction(), TournamentDetailActions
    object onViewAppear : TournamentDetailAction(), TournamentDetailActions
    object getTenantDetail : TournamentDetailAction(), TournamentDetailActions
    object register : TournamentDetailAction(), TournamentDetailActions
    object toggleNotification : TournamentDetailAction(), TournamentDetailActions
    object addToCalendar : TournamentDetailAction(), TournamentDetailActions
    object openMaps : TournamentDetailAction(), TournamentDetailActions
    object openOptions : TournamentDetailAction(), TournamentDetailActions
    object openChat : TournamentDetailAction(), TournamentDetailActions
    object requestPaymentReceipt : TournamentDetailAction(), TournamentDetailActions

    object openPlayerList : TournamentDetailAction(), TournamentDetailActions

    object openPoster : TournamentDetailAction(), TournamentDetailActions

    /**
     * As a data class, two instances with the same origin compare equal, while the parameterless
     * cases are single objects compared by identity.
     */
    data class shareMessage(
        val origin: String,
    ) : TournamentDetailAction(), TournamentDetailActions

    object cancelEnrollment : TournamentDetailAction(), TournamentDetailActions

    data class setLoadingVisibility(
        val visible: Boolean,
    ) : TournamentDetailAction(), TournamentDetailActions

    data class selectPlayer(
        val player: TournamentDetailPlayer,
    ) : TournamentDetailAction(), TournamentDetailActions

    /**
     * Holds a reference to the IView, so anything that keeps this action also keeps that view
     * reachable.
     */
    data class backPressed(
        val view: IView,
    ) : TournamentDetailAction(), TournamentDetailActions
}
