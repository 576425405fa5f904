/*
 * Enumerates the states a match card can be in, each carrying the button callbacks that state
 * offers; for example, Approved has join and message actions, and EmptyPlaces adds places text and
 * share. TeamNotShown wraps AbsentTeam and Results wraps ResultStatus.
 */
package com.synedor.figma.card.result.Model

import com.synedor.figma.Figma

sealed class Status : Figma.MatchResultCard.Model.Status() {
    data object PendingPayment : Status()

    data object Rejected : Status()

    data class Approved(
        val joinMatchButtonClicked: () -> Unit,
        val messageButtonClicked: () -> Unit
    ) : Status()

    data class Default(
        val messageButtonClicked: () -> Unit
    ) : Status()

    data class Requesting(
        val shareButtonClicked: () -> Unit
    ) : Status()

    data class EmptyPlaces(
        val places: String,
        val messageButtonClicked: () -> Unit,
        val shareButtonClicked: () -> Unit
    ) : Status()

    data class Cancelled(
        val messageButtonClicked: () -> Unit
    ) : Status()

    data class TeamNotShown(
        val absentTeam: AbsentTeam
    ) : Status()

    data class AddResult(
        val addResultButtonClicked: (() -> Unit)?
    ) : Status()

    data class Results(
        val resultStatus: ResultStatus
    ) : Status()
}
