/*
 * Turns navigation actions from the transactions screen into screens shown through
 * INavigationManager. The base middleware runs first. Actions that do not implement
 * PaymentsTransactionsNavigationViewAction then return early. Pending payments open the internal
 * payment-result intent. An opened transaction is routed by its productType to an external intent
 * built from its productId. Each navigate helper wraps the id in the matching typed id. If the
 * provider returns null, nothing is shown.
 */
package com.gardator.modules.payment.transactions

import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.tournament.TournamentId
import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

/**
 * The suppression covers the empty branch for product types that have no destination.
 */
@Suppress("EmptyFunctionBlock")
class PaymentsTransactionsNavigationMiddleware(
    private val intentProvider: PaymentIntentProvider.Internal,
    private val externalIntentProvider: PaymentIntentProvider.External,
    private val navigationManager: INavigationManager
) : MVIMiddleware<PaymentsTransactionsViewState, PaymentsTransactionsViewAction, PaymentsTransactionsActionResult>() {

    override fun onAction(action: PaymentsTransactionsViewAction, presenter: MVIPresenter<PaymentsTransactionsViewState, PaymentsTransactionsViewAction, PaymentsTransactionsActionResult>) {
        super.onAction(action, presenter)
        when (val navigationAction = action as? PaymentsTransactionsNavigationViewAction ?: return) {
            PaymentsTransactionsViewAction.openPendingPayments -> {
                navigationManager.show(navigationIntent = intentProvider.openPaymentResult())
            }
            is PaymentsTransactionsViewAction.openTransaction -> {
                val transaction = navigationAction.transaction
                val type = transaction.productType
                val id = transaction.productId

                // course and courseClass both open with the academy-class lesson type. publicClass
                // uses the lesson type.
                when (type) {
                    TransactionProductType.courseBill -> navigateToCourseBill(id = id)
                    TransactionProductType.league -> navigateToLeague(id = id)
                    // Reservations reuse match payment, so a reservation's productId is treated as
                    // a match id.
                    TransactionProductType.match,
                    TransactionProductType.reservation -> navigateToMatch(id = id)
                    TransactionProductType.tournament -> navigateToTournament(id = id)
                    TransactionProductType.course,
                    TransactionProductType.courseClass -> navigateToClass(id = id, type = ClassCourseType.academyClass.description)
                    TransactionProductType.publicClass -> navigateToClass(id = id, type = ClassCourseType.lesson.description)
                    // These types have no destination, so tapping them does nothing. Every item
                    // built by groupPendingDebts lands here.
                    TransactionProductType.debt,
                    TransactionProductType.pendingPayment,
                    TransactionProductType.unknown -> { }
                }
            }
        }
    }

    /**
     * type is the raw string from ClassCourseType.description, for example "ACADEMY_CLASS".
     */
    private fun navigateToClass(id: String, type: String) {
        // A null intent from the provider ends navigation silently instead of showing anything.
        val intent = externalIntentProvider.openLessonPaymentByType(
            lessonId = Id(value = id),
            lessonType = type
        ) ?: return
        navigationManager.show(intent)
    }

    private fun navigateToCourseBill(id: String) {
        // The courseBill product id is used as the course id here.
        val intent = externalIntentProvider.openCourseById(courseId = Id(value = id)) ?: return
        navigationManager.show(intent)
    }

    private fun navigateToLeague(id: String) {
        val intent = externalIntentProvider.openLeaguePayment(leagueId = LeagueId(value = id)) ?: return
        navigationManager.show(intent)
    }

    private fun navigateToMatch(id: String) {
        val intent = externalIntentProvider.openMatchPayment(matchId = MatchId(value = id)) ?: return
        navigationManager.show(intent)
    }

    private fun navigateToTournament(id: String) {
        val intent = externalIntentProvider.openTournamentPayment(tournamentId = TournamentId(value = id)) ?: return
        navigationManager.show(intent)
    }

}
