/*
 * Supplies the payment selector with what is specific to paying for a reservation cart: the
 * tenant, the reservation request, titles, flags and the pay button text. Before a payment starts,
 * startPaymentPromise may show a split-payment suggestion and then checks the user's phone and
 * full name. Its promise resolves true to go on paying, or false when the user chose to split.
 * After payment, processPaymentConfirmation shows a confirmation by match id, fetches the match
 * for a reservation id first, or else dismisses with a success message.
 */
package com.gardator.modules.payment.deprecated.cart.presenter

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.Cart
import com.dalsatia.model.Match
import com.dalsatia.model.MatchId
import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.PaymentIntentCartItemType
import com.dalsatia.model.PaymentMethod
import com.dalsatia.model.Property
import com.dalsatia.model.TenantId
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.R
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.resolve
import com.gardator.general.remoteconfig.IAppRemoteConfiguration
import com.gardator.modules.payment.deprecated.cart.coordinator.IPaymentCartCoordinator
import com.gardator.modules.payment.deprecated.cart.model.PaymentCartSuggestSplitPaymentResult
import com.gardator.modules.payment.deprecated.general.model.IPaymentSelectorDelegate
import com.gardator.modules.payment.deprecated.general.model.PaymentContactInfoType
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context
import java.lang.ref.WeakReference

class PaymentSelectorCartDelegate(private val cart: Cart,
                                  private val remoteConfiguration: IAppRemoteConfiguration,
                                  private val storage: IKeyValueStorage,
                                  private val coordinator: IPaymentCartCoordinator,
                                  private val messageBarManager: IMessageBarManager,
                                  private val navigationManager: INavigationManager,
                                  private val matchService: IMatchService,
                                  private val userService: IUserService) : IPaymentSelectorDelegate {

    override val tenantId: TenantId
        get() = cart.tenant.id

    override val paymentIntentRequest: PaymentIntentRequest
        get() {
            // The size property may be absent, in which case null is passed for it.
            return PaymentIntentRequest.reservation(cart, cart.resource.properties[Property.sizePropertyId])
        }

    override val title: String
        get() {
            return cart.tenant.name
        }

    override val subtitle: String
        get() {
            return Context.getString2(R.string.payment_selector_reservation_subtitle, cart.sport.name)
        }

    override val allowsOffers: Boolean
        get() {
            return true
        }

    override val allowsVouchers: Boolean
        get() {
            return true
        }

    override val allowsTenantCommunications: Boolean
        get() = cart.tenant.isPartner ?: false

    override val requiresPublicProfile: Boolean
        get() = false

    /**
     * Held through a WeakReference so this delegate does not keep the presenter alive; once it is
     * collected the getter returns null, which turns off the split suggestion.
     */
    private var _splitPaymentPresenter: WeakReference<PaymentSelectorCartSplitPaymentInfoPresenter>? = null

    var splitPaymentPresenter: PaymentSelectorCartSplitPaymentInfoPresenter?
        get() = _splitPaymentPresenter?.get()
        set(value) {
            _splitPaymentPresenter = if (value != null) WeakReference(value) else null
        }

    /**
     * Set once a suggestion is shown, so one delegate never suggests twice; unlike the stored
     * count, it is not persisted.
     */
    private var suggestedSplitPayment: Boolean = false

    override fun payActionTitle(paymentIntent: PaymentIntent): String {
        // A free intent gets a plain confirm label; otherwise the pay label is joined to the
        // formatted price with a dash.
        return if (paymentIntent.price.isZero()) {
            Context.getString2(R.string.payment_selector_confirm)
        } else {
            Context.getString2(R.string.payment_selector_pay) + " - " + paymentIntent.price.formattedDescription()
        }
    }

    override fun processPaymentConfirmation(paymentIntent: PaymentIntent, view: IView?) {
        // A match id leads straight to confirmation, a reservation id needs the match fetched
        // first, and with neither the view is simply dismissed with a success message.
        val matchId = paymentIntent.cart.item.matchId
        val reservationId = paymentIntent.cart.item.reservationId
        if (matchId != null) {
            showReservationConfirmation(matchId, null, view)
        } else if (reservationId != null) {
            resolve(2, 2.0) { matchService.fetchMatch(reservationId) }
                    .then { match ->
                        showReservationConfirmation(match.id, match, view)
                    }
                    .catchError {
                        // A failed fetch shows no error; it falls back to the same dismissal and
                        // success message used when neither id is present.
                        if (view != null) navigationManager.dismiss(view)
                        messageBarManager.showSuccess(Context.getString2(R.string.payment_confirmation_ok_message))
                    }
        } else {
            if (view != null) navigationManager.dismiss(view)
            messageBarManager.showSuccess(Context.getString2(R.string.payment_confirmation_ok_message))
        }
    }

    override fun processPaymentError(error: Exception, view: IView?) {
        messageBarManager.showError(error)
    }

    override fun startPaymentPromise(paymentIntent: PaymentIntent, paymentMethod: PaymentMethod): Promise<Boolean> {
        val promise: PendingPromise<Boolean> = PendingPromise()
        val maxSuggestionCount = 2
        val countKey = "suggest_split_payment_count"
        // A missing stored value counts as zero suggestions shown.
        val initialSuggestionCount = this.storage.getInt(countKey) ?: 0

        // The flag stops a repeat from this delegate, and a missing or disabled presenter means
        // splitting cannot be offered at all.
        if (!this.suggestedSplitPayment && this.splitPaymentPresenter?.isEnabled == true) {

            // Suggest split payment only if the selected payment method supports it, the payment isn't split yet
            // and the suggestion hasn't been shown too many times.
            val supportedPayment = this.splitPaymentPresenter?.isSelectedPaymentMethodSupported ?: false
            if (supportedPayment) {
                val isSplittedPayment = paymentIntent.isPaymentSplitted()
                if (!isSplittedPayment && initialSuggestionCount < maxSuggestionCount) {
                    // We will suggest the user to try split payment
                    this.suggestedSplitPayment = true
                    // The count is raised before showing and restored below if the user picks
                    // split, so only suggestions that do not end in a split use up the limit; for
                    // example, from a stored 1, continuing leaves 2 and no further suggestion
                    // appears.
                    this.storage.setInt(countKey, initialSuggestionCount + 1)
                    val intent = coordinator.suggestSplitPaymentIntent(cart, paymentIntent) { result ->
                        when (result) {
                            // Continuing still has to pass the contact info check before the
                            // promise resolves.
                            PaymentCartSuggestSplitPaymentResult.continuePayment -> checkContactInfo(promise)
                            PaymentCartSuggestSplitPaymentResult.split -> {
                                this.storage.setInt(countKey, initialSuggestionCount)
                                this.splitPaymentPresenter?.splitPayment()
                                // Resolving false, after the split is started through the
                                // presenter, signals that this payment should not proceed.
                                promise.fulfill(false)
                            }
                        }
                    }
                    navigationManager.show(intent)
                    // The promise is returned unresolved; the suggestion callback settles it
                    // later.
                    return promise
                }
            }
        }

        // Any path that skips the suggestion goes straight to the contact check.
        checkContactInfo(promise)
        return promise
    }

    // Internal
    private fun checkContactInfo(promise: PendingPromise<Boolean>): Unit {
        val user = userService.user.value
        // A missing user or missing field becomes an empty string, so it counts as incomplete.
        val phone = user?.phone ?: ""
        val fullName = user?.fullName ?: ""

        val isUserInfoIncomplete = phone.isEmpty() || fullName.isEmpty()
        if (isUserInfoIncomplete) {

            // Some user information is missing
            val intent = coordinator.paymentContactInfoIntent(
                    PaymentContactInfoType.cart(cart),
                    {
                        // Once the contact info is submitted, the payment goes on; the lambda
                        // itself returns an already true Promise.
                        promise.fulfill(true)
                        Promise(true)
                    },
                    {
                    }
            )

            navigationManager.show(intent)

        } else {
            // Complete info resolves the promise at once, without showing any screen.
            promise.fulfill(true)
        }
    }

    private fun showReservationConfirmation(matchId: MatchId, match: Match?, view: IView?) {
        val confirmationIntent = coordinator.paymentCartConfirmationIntent(matchId, match)
        // With no confirmation intent nothing happens, and any payment view stays open.
        if (confirmationIntent != null) {
            if (view != null) {
                // An existing payment view is swapped for the confirmation; without one, the
                // confirmation is shown with the present animation.
                navigationManager.replace(view, confirmationIntent, false)
            } else {
                navigationManager.show(confirmationIntent, NavigationAnimation.present)
            }
        }
    }

}

// Extensions
private fun PaymentIntent.isPaymentSplitted(): Boolean {
    // A reservation counts as split only with more than one registration, so a null, empty or
    // single-entry list is not split.
    return this.cart.item.type == PaymentIntentCartItemType.reservation
            && (this.cart.item.registrations?.isNotEmpty() ?: false)
            && (this.cart.item.registrations?.size ?: 0) > 1
}
