/*
 * Lists each action the reservation detail screen can send through the MVI ViewAction contract.
 * Because the class is sealed, a `when` over it can be exhaustive, and each subtype carries only
 * the data its handler needs.
 */
package com.gardator.modules.reservation

import com.dalsatia.model.generic.Price
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.gardator.mozart.architecture.mvi.ViewAction
import java.util.Date

sealed class ReservationDetailMVIViewAction : ViewAction {
    object onAppear : ReservationDetailMVIViewAction()
    object onDismiss : ReservationDetailMVIViewAction()
    data class openUrl(val url: String) : ReservationDetailMVIViewAction()
    /**
     * Refund date and commission are both nullable, so a match can be cancelled with neither of
     * them known.
     */
    data class cancelMatch(
        val match: Match,
        val refundDate: Date?,
        val refundCommission: Price?
    ) : ReservationDetailMVIViewAction()
    data class cancelEnrollment(
        val match: Match,
        val player: MatchPlayer,
        val team: MatchTeam
    ) : ReservationDetailMVIViewAction()
    /**
     * Match and payment data are typed as Any, so whoever handles these requests must cast them.
     */
    data class requestMatchCancelation(val matchData: Any, val paymentInfoData: Any?) : ReservationDetailMVIViewAction()
    data class requestFeeReceipt(val matchData: Any) : ReservationDetailMVIViewAction()
    data class requestCancelationReceipt(val matchData: Any) : ReservationDetailMVIViewAction()
}
