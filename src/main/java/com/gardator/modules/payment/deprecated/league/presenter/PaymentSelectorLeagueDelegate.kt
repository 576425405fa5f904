/*
 * Supplies the league-specific behaviour for the shared payment selector: header text, a payment
 * intent request listing the team players, fixed flags that turn off vouchers, offers and tenant
 * communications, and the pay button label. Before payment it opens the contact-info screen if the
 * user lacks a phone number or full name. After confirmation it re-fetches the league and passes
 * it, with the payment intent, to onComplete.
 */
package com.gardator.modules.payment.deprecated.league.presenter

import com.dalsatia.model.League
import com.dalsatia.model.LeagueEnrollmentType
import com.dalsatia.model.LeaguePlayer
import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.PaymentMethod
import com.dalsatia.model.TenantId
import com.dalsatia.model.User
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.R
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.resolve
import com.gardator.modules.league.model.LeagueContactSelection
import com.gardator.modules.payment.deprecated.general.model.IPaymentSelectorDelegate
import com.gardator.modules.payment.deprecated.general.model.PaymentContactInfoType
import com.gardator.modules.payment.deprecated.league.coordinator.IPaymentLeagueCoordinator
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context

internal class PaymentSelectorLeagueDelegate(
    private val league: League,
    private val enrollmentType: LeagueEnrollmentType,
    private val contact: LeagueContactSelection?,
    private val onComplete: (PaymentIntent, League) -> Unit,
    private val coordinator: IPaymentLeagueCoordinator,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val activityService: IActivityService,
    private val configurationService: IConfigurationService,
    private val userService: IUserService
)  : IPaymentSelectorDelegate {

    override fun getTitle(): String = league.name

    override fun getSubtitle(): String {
        // When there is no configuration or no entry for this sport, it falls back to the raw
        // sport id value, so the subtitle always has a name.
        val sportName = configurationService.configuration?.configurationForSport(league.sportId)?.name
            ?: league.sportId.value
        return Context.getString2(R.string.payment_league_name, sportName)
    }

    /**
     * The request is rebuilt on every read from the current user value. The team always starts
     * with the current user, or with User.me when no user is loaded.
     */
    override val paymentIntentRequest: PaymentIntentRequest get() = let {
        val currentUser = userService.user.value
        val currentUserId = currentUser?.id ?: User.me

        val teamPlayers = mutableListOf(
            LeaguePlayer(
                currentUserId,
                null,
                currentUser?.fullName,
                currentUser?.picture,
                currentUser?.gender
            )
        )

        // With a contact selected, the team has two players: the current user first, then the
        // contact. Otherwise it has only one.
        contact?.let {
            teamPlayers.add(
                LeaguePlayer(
                    contact.userId,
                    null,
                    contact.fullName,
                    contact.picture,
                    contact.gender
                )
            )
        }

        PaymentIntentRequest.league(league, enrollmentType, teamPlayers)
    }

    /**
     * This is null when the league's tenant has no id. Otherwise the id value is rewrapped as a
     * TenantId.
     */
    override val tenantId: TenantId? get() = league.tenant.id?.let { TenantId(it.value) }

    override val allowsVouchers: Boolean get() = false

    override val allowsOffers: Boolean get() = false

    override val requiresPublicProfile: Boolean get() = true

    override val allowsTenantCommunications: Boolean get() = false

    /**
     * For example, a zero price shows the confirm label, while a non-zero price shows the pay
     * label, a hyphen and the formatted price.
     */
    override fun payActionTitle(paymentIntent: PaymentIntent): String =
        if (paymentIntent.price.isZero) {
            Context.getString2(R.string.payment_selector_confirm)
        } else {
            val payButtonTitle = Context.getString2(R.string.payment_selector_pay)
            val formattedPrice = paymentIntent.price.formattedDescription()
            "$payButtonTitle - $formattedPrice"
        }

    override fun processPaymentConfirmation(paymentIntent: PaymentIntent, view: IView?) {
        let {
            // The league id from the paid cart item is used first, with this delegate's league id
            // as the fallback.
            val leagueId = paymentIntent.cart.item.leagueId ?: league.id
            // Retry fetching the league twice, 2 seconds apart
            resolve(2, 2.0) { activityService.fetchLeague(leagueId) }
        }.fulfillOnError(league).then {
            // onComplete receives whatever league the chain yields: the refetched league, or the
            // original one given to fulfillOnError.
            onComplete.invoke(paymentIntent, it)
        }
    }

    override fun processPaymentError(error: Exception, view: IView?) {
        messageBarManager.showError(error)
    }

    override fun startPaymentPromise(
        paymentIntent: PaymentIntent,
        paymentMethod: PaymentMethod?
    ): Promise<Boolean> {
        val completionPromise = PendingPromise<Boolean>()

        val me = userService.user.value
        // Both the phone number and the full name must be non-empty. A null user counts as missing
        // both because of orEmpty.
        val hasPhoneNumber = me?.phone.orEmpty().isNotEmpty()
        if (hasPhoneNumber && me?.fullName.orEmpty().isNotEmpty()) {
            completionPromise.fulfill(true)
            return completionPromise
        }

        // The pending promise is fulfilled only from the contact-info screen's completion step.
        // The cancel handler does nothing, so after a cancel the returned promise stays pending.
        val paymentContactInfoIntent = coordinator.paymentContactInfoIntent(
            type = PaymentContactInfoType.league(league),
            completionPromise = {
                completionPromise.fulfill(true)
                Promise(true)
            },
            onCancel = {}
        )

        navigationManager.show(paymentContactInfoIntent)

        return completionPromise
    }
}
