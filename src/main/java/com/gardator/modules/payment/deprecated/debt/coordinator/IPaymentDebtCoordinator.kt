/*
 * Declares the navigation entry points of the debt payment flow: each method returns an intent for
 * a screen, and the coordinator also supplies a deep link handler for debt links.
 */
package com.gardator.modules.payment.deprecated.debt.coordinator

import com.dalsatia.model.Debt
import com.dalsatia.model.MatchId
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IPaymentDebtCoordinator : ICoordinator, IDeepLinkHandlerProvider {

    fun paymentDebtListIntent(): INavigationIntent

    fun paymentSelectorIntent(debts: List<Debt>): INavigationIntent

    fun matchDetailIntent(matchId: MatchId): INavigationIntent
}
