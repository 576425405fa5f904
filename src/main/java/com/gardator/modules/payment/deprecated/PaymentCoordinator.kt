/*
 * Routes each payment request either to a newer payment coordinator or to a per-domain legacy
 * coordinator. Cart, lesson, tournament, league and match requests go to newPaymentCoordinator
 * only when it was supplied and the matching remote-configuration flag is true. Otherwise, and
 * always for wallet, offer, debt, payment-method and split-pay requests, a legacy coordinator
 * builds the intent. Private factories build each legacy coordinator afresh on every call, and
 * each domain factory first builds its own PaymentGeneralCoordinator, so no coordinator instance
 * is kept between calls.
 */
package com.gardator.modules.payment.deprecated

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.Cart
import com.dalsatia.model.Debt
import com.dalsatia.model.League
import com.dalsatia.model.LeagueEnrollmentType
import com.dalsatia.model.LeaguePlayer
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
import com.dalsatia.service.IServiceProvider
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.general.manager.contact.model.ContactSelection
import com.gardator.general.manager.contact.model.toTournamentPlayer
import com.gardator.general.remoteconfig.IAppRemoteConfiguration
import com.gardator.modules.league.model.LeagueContactSelection
import com.gardator.modules.payment.deprecated.cart.coordinator.IPaymentCartCoordinator
import com.gardator.modules.payment.deprecated.cart.coordinator.PaymentCartCoordinator
import com.gardator.modules.payment.deprecated.debt.coordinator.IPaymentDebtCoordinator
import com.gardator.modules.payment.deprecated.debt.coordinator.PaymentDebtCoordinator
import com.gardator.modules.payment.deprecated.general.coordinator.IPaymentGeneralCoordinator
import com.gardator.modules.payment.deprecated.general.coordinator.PaymentGeneralCoordinator
import com.gardator.modules.payment.deprecated.league.coordinator.IPaymentLeagueCoordinator
import com.gardator.modules.payment.deprecated.league.coordinator.PaymentLeagueCoordinator
import com.gardator.modules.payment.deprecated.lesson.coordinator.IPaymentLessonCoordinator
import com.gardator.modules.payment.deprecated.lesson.coordinator.PaymentLessonCoordinator
import com.gardator.modules.payment.deprecated.match.coordinator.IPaymentMatchCoordinator
import com.gardator.modules.payment.deprecated.match.coordinator.PaymentMatchCoordinator
import com.gardator.modules.payment.deprecated.offer.coordinator.IPaymentOfferCoordinator
import com.gardator.modules.payment.deprecated.offer.coordinator.PaymentOfferCoordinator
import com.gardator.modules.payment.deprecated.tournament.coordinator.IPaymentTournamentCoordinator
import com.gardator.modules.payment.deprecated.tournament.coordinator.PaymentTournamentCoordinator
import com.gardator.modules.payment.deprecated.wallet.coordinator.IPaymentWalletCoordinator
import com.gardator.modules.payment.deprecated.wallet.coordinator.PaymentWalletCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * newPaymentCoordinator is nullable; when it is null, every request falls back to the legacy
 * coordinators whatever the remote flags say.
 */
class PaymentCoordinator(private val coordinatorProvider : ICoordinatorProvider, private val newPaymentCoordinator : com.gardator.modules.payment.coordinator.IPaymentCoordinator?, private val managerProvider : IManagerProvider, private val serviceProvider : IServiceProvider, private val remoteConfiguration: IAppRemoteConfiguration, private val storage : IKeyValueStorage) :
    IPaymentCoordinator {


    /**
     * Deep links are served by a freshly built debt coordinator, so each call creates a new
     * instance along with its general coordinator.
     */
    override fun deepLinkHandler(): IDeepLinkHandler {
        return this.paymentDebtCoordinator().deepLinkHandler()
    }

    override fun paymentCartIntent(cart: Cart): INavigationIntent {
        // Both conditions are required, and the null check also lets Kotlin smart-cast the private
        // val for the call below. For example, a present coordinator with newPaymentCartEnabled
        // false still yields the legacy cart selector.
        if(newPaymentCoordinator != null && remoteConfiguration.newPaymentCartEnabled){
            return newPaymentCoordinator.paymentCartIntent(cart)
        }
        return this.paymentCartCoordinator().paymentSelectorIntent(cart)
    }

    /**
     * Wallet payments have no new-coordinator branch; promotion and onComplete are passed through
     * unchanged, nulls included.
     */
    override fun paymentWalletIntent(wallet: Wallet, price: Price, promotion:WalletPromotion?, onComplete: (() -> Unit)?): INavigationIntent {
        return this.paymentWalletCoordinator().paymentSelectorIntent(wallet,price,promotion, onComplete)
    }

    override fun paymentLessonIntent(lesson: Lesson): INavigationIntent {
        if(newPaymentCoordinator != null && remoteConfiguration.newPaymentLessonEnabled){
            return newPaymentCoordinator.paymentLessonIntent(lesson)
        }
        return this.paymentLessonCoordinator().paymentSelectorIntent(lesson)
    }

    override fun paymentTournamentIntent(
        tournament: Tournament,
        registrationType: TournamentRegistrationType,
        contact: ContactSelection?,
        onComplete: (payment: PaymentIntent, tournament: Tournament) -> Unit
    ): INavigationIntent {
        // The new coordinator takes a tournament player rather than a ContactSelection, so contact
        // is converted with toTournamentPlayer, and a null contact stays null through the safe
        // call. The legacy path below still receives the original ContactSelection.
        if(newPaymentCoordinator != null && remoteConfiguration.newPaymentTournamentEnabled){
            return newPaymentCoordinator.paymentTournamentIntent(tournament,registrationType,contact?.toTournamentPlayer(),onComplete)
        }
        return this.paymentTournamentCoordinator().paymentSelectorIntent(tournament, registrationType, contact, onComplete)

    }

    override fun paymentLeagueIntent(league: League, enrollmentType: LeagueEnrollmentType, contact: LeagueContactSelection?, onComplete: (paymentIntent: PaymentIntent, league: League) -> Unit) : INavigationIntent {
        if(newPaymentCoordinator != null && remoteConfiguration.newPaymentLeagueEnabled){
            // The LeaguePlayer is built positionally from userId, null for the second argument,
            // fullName, picture, gender, and the level's levelValue. levelValue becomes null when
            // level is null, and a null contact passes null.
            return newPaymentCoordinator.paymentLeagueIntent(league,enrollmentType,contact?.let { LeaguePlayer(it.userId,null,it.fullName,it.picture,it.gender, it.level?.levelValue) },onComplete)
        }
        return this.paymentLeagueCoordinator().paymentSelectorIntent(league, enrollmentType, contact, onComplete)
    }

    override fun paymentMatchIntent(match: Match, team: MatchTeam): INavigationIntent {
        // Uses the same gating pattern with newPaymentMatchEnabled; the legacy path receives match
        // and team unchanged.
        if(newPaymentCoordinator != null && remoteConfiguration.newPaymentMatchEnabled){
            return newPaymentCoordinator.paymentMatchIntent(match,team)
        }
        return this.paymentMatchCoordinator().paymentSelectoIntent(match, team)
    }

    /**
     * Offer, debt, payment-method, split-pay and debt-list requests have no remote-config switch
     * and always use the legacy coordinators.
     */
    override fun paymentOfferIntent(offer: Offer): INavigationIntent {
        return this.paymentOfferCoordinator().paymentSelectorIntent(offer)
    }

    override fun paymentDebtIntent(debts: List<Debt>): INavigationIntent {
        return this.paymentDebtCoordinator().paymentSelectorIntent(debts)
    }

    override fun paymentMethodsIntent(): INavigationIntent {
        return this.paymentGeneralCoordinator().paymentMethodsIntent()
    }

    override fun paymentSplitPayIntent(price: Price, outgoingMessage: String?): INavigationIntent {
        // outgoingMessage is forwarded as-is to the general coordinator, even when it is null.
        return this.paymentGeneralCoordinator().paymentSplitPayIntent(price,outgoingMessage)
    }

    override fun paymentDebtListIntent(): INavigationIntent {
        return this.paymentDebtCoordinator().paymentDebtListIntent()
    }

    /**
     * Every domain factory below calls this to get its own general coordinator, so no two requests
     * share one.
     */
    private fun paymentGeneralCoordinator() : IPaymentGeneralCoordinator {
        return PaymentGeneralCoordinator (coordinatorProvider, managerProvider, serviceProvider, remoteConfiguration)
    }

    private fun paymentCartCoordinator() : IPaymentCartCoordinator {
        // Only the cart coordinator also receives coordinatorProvider, remoteConfiguration and
        // storage. The other domain coordinators get just the general coordinator, managerProvider
        // and serviceProvider.
        return PaymentCartCoordinator (paymentGeneralCoordinator(), coordinatorProvider, managerProvider, serviceProvider, remoteConfiguration, storage)
    }

    private fun paymentWalletCoordinator() : IPaymentWalletCoordinator {
        return PaymentWalletCoordinator (paymentGeneralCoordinator(), managerProvider, serviceProvider)
    }

    private fun paymentLessonCoordinator() : IPaymentLessonCoordinator {
        return PaymentLessonCoordinator (paymentGeneralCoordinator(), managerProvider, serviceProvider)
    }

    private fun paymentTournamentCoordinator() : IPaymentTournamentCoordinator {
        return PaymentTournamentCoordinator (paymentGeneralCoordinator(), managerProvider, serviceProvider)
    }

    private fun paymentLeagueCoordinator() : IPaymentLeagueCoordinator {
        return PaymentLeagueCoordinator (paymentGeneralCoordinator(), managerProvider, serviceProvider)
    }

    private fun paymentMatchCoordinator() : IPaymentMatchCoordinator {
        return PaymentMatchCoordinator (paymentGeneralCoordinator(), managerProvider, serviceProvider)
    }

    private fun paymentOfferCoordinator() : IPaymentOfferCoordinator {
        return PaymentOfferCoordinator (paymentGeneralCoordinator(), managerProvider, serviceProvider)
    }

    private fun paymentDebtCoordinator() : IPaymentDebtCoordinator {
        // Called by deepLinkHandler, paymentDebtIntent and paymentDebtListIntent, each of which
        // gets its own new instance.
        return PaymentDebtCoordinator (paymentGeneralCoordinator(), managerProvider, serviceProvider)
    }

}
