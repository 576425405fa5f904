/*
 * Supplies match-specific behaviour to a payment selector. Vouchers, offers and tenant
 * communications are always off, while the tenant id, profile requirement, intent request and
 * subtitle are derived from the match on each read. Before payment, startPaymentPromise checks
 * that the user has both a phone and a name, and opens a contact info screen if either is missing.
 * After payment, processPaymentConfirmation fetches the paid match and navigates to its
 * confirmation screen. If there is no match id or the fetch fails, it falls back to a success
 * message and dismisses the view.
 */
package com.gardator.modules.payment.deprecated.match.presenter

import com.dalsatia.model.Id
import com.dalsatia.model.Match
import com.dalsatia.model.MatchVisibility
import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.PaymentMethod
import com.dalsatia.model.TenantId
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.R
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.resolve
import com.gardator.modules.payment.deprecated.general.model.IPaymentSelectorDelegate
import com.gardator.modules.payment.deprecated.general.model.PaymentContactInfoType
import com.gardator.modules.payment.deprecated.match.coordinator.IPaymentMatchCoordinator
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context

class PaymentSelectorMatchDelegate(private val match: Match,
                                   private val teamId: Id,
                                   private val coordinator: IPaymentMatchCoordinator,
                                   private val messageBarManager: IMessageBarManager,
                                   private val navigationManager: INavigationManager,
                                   private val configurationService: IConfigurationService,
                                   private val matchService: IMatchService,
                                   private val userService: IUserService) : IPaymentSelectorDelegate {
    override val allowsVouchers = false

    override val allowsOffers = false

    /**
     * Rewraps the tenant's id value as a TenantId, or gives null when the match has no tenant.
     */
    override val tenantId: TenantId? get() = this.match.tenant?.id?.let { TenantId(it.value) }

    override val allowsTenantCommunications = false

    /**
     * A public profile is required only for matches whose visibility is visible.
     */
    override val requiresPublicProfile: Boolean get() = (this.match.visibility == MatchVisibility.visible)

    override val paymentIntentRequest: PaymentIntentRequest get() = PaymentIntentRequest.match(this.match, this.teamId)

    override val title get() = Context.getString2(R.string.payment_match_title)

    /**
     * Recomputed on every read, falling back to the raw sport id value when there is no sport
     * configuration.
     */
    override val subtitle
        get() = run {
            val sport = this.configurationService.getConfiguration()?.configurationForSport(match.sportId)

            Context.getString2(R.string.payment_match_name, (sport?.name ?: match.sportId.value))
        }

    /**
     * A zero price gives the plain confirm label. Any other price gives "<pay label> - <price
     * description>".
     */
    override fun payActionTitle(paymentIntent: PaymentIntent) : String {
        return if (paymentIntent.price.isZero()) {
            Context.getString2(R.string.payment_selector_confirm)
        } else {
            Context.getString2(R.string.payment_selector_pay) + " - " + (paymentIntent.price.formattedDescription())
        }
    }

    override fun processPaymentConfirmation(paymentIntent: PaymentIntent, view: IView?) {
        // A null id means there is no match to fetch, so the screen just reports success and
        // closes.
        val matchId = paymentIntent.cart.item.matchId

        if (matchId == null) {
            this.messageBarManager.showSuccess(R.string.payment_confirmation_ok_message)
            if (view != null) {
                this.navigationManager.dismiss(view)
            }
            return
        } else {
            // On success, the confirmation screen replaces the current view, or is presented when
            // there is no view.
            resolve(2, 2.0) { this.matchService.fetchMatch(matchId) }
                    .then { match ->
                        val intent = this.coordinator.paymentConfirmationIntent(match)
                        if (view != null) {
                            this.navigationManager.replace(view, intent, false)
                        } else {
                            this.navigationManager.show(intent, NavigationAnimation.present)
                        }
                    }
                    .catchError {
                        // A fetch failure ends the same way as a missing match id: the view is
                        // dismissed and the success message is shown.
                        if (view != null) {
                            this.navigationManager.dismiss(view)
                        }
                        this.messageBarManager.showSuccess(R.string.payment_confirmation_ok_message)
                    }
        }

    }

    /**
     * Only shows the error; no navigation takes place and the view stays open.
     */
    override fun processPaymentError(error: Exception, view: IView?) {
        this.messageBarManager.showError(error)
    }


    /**
     * Returns a promise that this code fulfils only with true. It is fulfilled at once when
     * contact info is complete, and otherwise later from the contact screen.
     */
    override fun startPaymentPromise(paymentIntent: PaymentIntent, paymentMethod: PaymentMethod): Promise<Boolean> {
        val promise: PendingPromise<Boolean> = PendingPromise<Boolean>()

        val user = this.userService.user?.value

        // A null user gives empty strings for both, which always requires contact info.
        var phone = user?.phone ?: ""
        var name = user?.fullName ?: ""

        // For example, a phone of "" with a name present still gives true.
        val needsContactInfo = (phone.isEmpty() || name.isEmpty())

        if (!needsContactInfo) {
            promise.fulfill(true)

            return promise
        }

        // The first callback fulfils the returned promise and answers with a resolved
        // Promise(true). The second callback does nothing, so if only it is invoked, the returned
        // promise stays pending.
        val intent = this.coordinator.paymentContactInfoIntent(
            PaymentContactInfoType.match(this.match),
            {
                promise.fulfill(true)
                Promise(true)
            },
            { }
        )

        // The promise is returned while still pending; it completes only through the callback
        // above.
        this.navigationManager.show(intent)

        return promise
    }


}
