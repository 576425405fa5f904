/*
 * Declares every payment entry point the app can request. Each method takes the item being paid
 * for, plus any registration details and completion callback, and returns an INavigationIntent.
 * Because the interface also extends ICoordinator and IDeepLinkHandlerProvider, an implementation
 * must also supply a deep-link handler.
 */
package com.gardator.modules.payment.deprecated

import com.dalsatia.model.Cart
import com.dalsatia.model.Debt
import com.dalsatia.model.League
import com.dalsatia.model.LeagueEnrollmentType
import com.dalsatia.model.Lesson
import com.dalsatia.model.Match
import com.dalsatia.model.MatchTeam
import com.dalsatia.model.Offer
import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.Price
import com.dalsatia.model.Tournament
import com.dalsatia.model.TournamentRegistrationType
import com.dalsatia.model.Wallet
import com.dalsatia.model.WalletPromotion
import com.gardator.general.manager.contact.model.ContactSelection
import com.gardator.modules.league.model.LeagueContactSelection
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IPaymentCoordinator : ICoordinator, IDeepLinkHandlerProvider {
    fun paymentCartIntent(cart: Cart): INavigationIntent
    /**
     * outgoingMessage is nullable, so a split-pay request can be made without a message.
     */
    fun paymentSplitPayIntent(price: Price, outgoingMessage: String?): INavigationIntent

    /**
     * Unlike the tournament and league callbacks, onComplete here is nullable and takes no
     * arguments.
     */
    fun paymentWalletIntent(
        wallet: Wallet,
        price: Price,
        promotion: WalletPromotion?, onComplete: (() -> Unit)?
    ): INavigationIntent

    fun paymentLessonIntent(lesson: Lesson): INavigationIntent
    /**
     * contact may be null, and the callback receives the resulting PaymentIntent together with the
     * Tournament.
     */
    fun paymentTournamentIntent(
        tournament: Tournament,
        registrationType: TournamentRegistrationType,
        contact: ContactSelection?,
        onComplete: (payment: PaymentIntent, tournament: Tournament) -> Unit
    ): INavigationIntent
    /**
     * Same shape as the tournament method, but the contact uses the league-specific
     * LeagueContactSelection type.
     */
    fun paymentLeagueIntent(
        league: League,
        enrollmentType: LeagueEnrollmentType,
        contact: LeagueContactSelection?,
        onComplete: (paymentIntent: PaymentIntent, league: League) -> Unit
    ): INavigationIntent

    fun paymentMatchIntent(match: Match, team: MatchTeam): INavigationIntent

    fun paymentOfferIntent(offer: Offer): INavigationIntent
    fun paymentDebtIntent(debts: List<Debt>): INavigationIntent
    fun paymentMethodsIntent(): INavigationIntent
    fun paymentDebtListIntent(): INavigationIntent

}
