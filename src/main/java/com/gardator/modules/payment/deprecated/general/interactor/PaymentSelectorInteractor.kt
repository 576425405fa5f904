/*
 * Drives a payment screen by loading or creating a payment intent, fetching product extras,
 * vouchers and offers, and sending the user's choices to the payment manager. Most calls that
 * change the intent set `status` to a busy value, pass the returned intent through
 * updatePaymentIntent, and then set a settled status. updatePaymentIntent stores the intent and
 * may pick a default payment method. reload runs the full sequence: it loads the intent and the
 * extras in parallel, then vouchers and offers, then re-applies the remembered voucher. The
 * delegate supplies the intent request, the voucher, offer and public-profile flags, and the
 * tenant id for offers.
 */
package com.gardator.modules.payment.deprecated.general.interactor

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.Id
import com.dalsatia.model.MatchRegistration
import com.dalsatia.model.Offer
import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.PaymentIntentSplitItemRequest
import com.dalsatia.model.PaymentIntentStatus
import com.dalsatia.model.PaymentMethod
import com.dalsatia.model.ProductExtra
import com.dalsatia.model.ProductExtraType
import com.dalsatia.model.User
import com.dalsatia.model.UserVisibility
import com.dalsatia.model.Voucher
import com.dalsatia.model.VoucherCampaign
import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.IOfferService
import com.dalsatia.service.IProductService
import com.dalsatia.service.IUserService
import com.dalsatia.service.IVoucherService
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.resolve
import com.gardator.foundation.promise.whenAll
import com.gardator.general.manager.payment.IPaymentManager
import com.gardator.general.manager.payment.PaymentException
import com.gardator.modules.payment.deprecated.general.model.IPaymentSelectorDelegate
import java.util.Locale

/**
 * Holds no payment state of its own beyond the live data and cached lists below; the server-side
 * intent returned by paymentManager is the source of truth for cart, price and selected method.
 */
class PaymentSelectorInteractor(val delegate: IPaymentSelectorDelegate,
                                internal val paymentManager: IPaymentManager,
                                private val authenticationService: IAuthenticationService,
                                private val offerService: IOfferService,
                                private val productService: IProductService,
                                private val voucherService: IVoucherService,
                                private val userService: IUserService) {

    /**
     * Observed by the screen; every write uses setDistinctValue, and reload reads it to refuse
     * overlapping work.
     */
    val status = ThreadMutableLiveData<PaymentSelectorInteractorStatus>()

    /**
     * Read fresh from userService on each access, so it is null whenever the service holds no
     * user.
     */
    val user: User?
    get() {
        return this.userService.user.value
    }

    /**
     * Written by updatePaymentIntent after each manager call, and written back to the pre-payment
     * intent when processPayment fails.
     */
    val paymentIntent = ThreadMutableLiveData<PaymentIntent>()
    /**
     * Matches selectedPaymentMethodId against the intent's own available methods; null when there
     * is no intent or no id matches.
     */
    val selectedPaymentMethod: PaymentMethod?
        get() = paymentIntent.value?.let { paymentIntent -> paymentIntent.availablePaymentMethods.firstOrNull { it.id == paymentIntent.selectedPaymentMethodId } }
    val paymentMethods: List<PaymentMethod>
        get() = paymentIntent.value?.availablePaymentMethods ?: listOf()

    /**
     * Only assigned when a reservation or match request fetches products successfully; other
     * request types leave the previous list in place.
     */
    var productExtras: List<ProductExtra> = listOf()
        private set
    var vouchers: List<Voucher> = listOf()
        private set
    var offers: List<Offer> = listOf()
        private set
    /**
     * Set by selectVoucher before the server confirms it, and recomputed each time vouchers are
     * fetched, so a failed selection is still re-applied by the next reload.
     */
    var selectedVoucherId: Id? = null
        private set

    /**
     * Prefers the extras of the registration whose userId equals the intent's user. It falls back
     * to the cart item's extras when there are no registrations, no matching registration, or that
     * registration has no extras.
     */
    val selectedProductExtras: Map<ProductExtra, Int>?
        get() {
            paymentIntent.value?.cart?.item?.registrations?.let { registrations ->
                registrations.firstOrNull { it.userId == paymentIntent.value?.userId }?.extraInfo?.extras?.let { return it }
            }
            return paymentIntent.value?.cart?.item?.extraInfo?.extras
        }

    /**
     * Only match requests contribute; every other request type yields an empty map.
     */
    val otherRegistrationProductExtras: Map<ProductExtra, Int>
        get() {
            val otherExtras = mutableMapOf<ProductExtra, Int>()
            when (val paymentIntentRequest = delegate.paymentIntentRequest) {
                is PaymentIntentRequest.reservation -> {}
                is PaymentIntentRequest.match -> {
                    // These match registrations do not include the user of the paymentIntent
                    val registrations: Iterable<MatchRegistration> = paymentIntentRequest.match.registrationInfo.registrations
                    // Registrations of the intent's own user are excluded, so only other players'
                    // extras are counted.
                    for (extra in registrations.filter { it.userId != paymentIntent.value?.userId }.mapNotNullCatching { it.extras }.flatten()) {
                        // Amounts are summed per product, e.g. two other registrations each
                        // holding 1 of product P plus one holding 2 give P to 3.
                        otherExtras[extra.product] = (otherExtras[extra.product] ?: 0) + extra.amount
                    }
                }
                is PaymentIntentRequest.wallet -> {}
                is PaymentIntentRequest.tournament -> {}
                is PaymentIntentRequest.league -> {}
                is PaymentIntentRequest.lesson -> {}
                is PaymentIntentRequest.offer -> {}
                is PaymentIntentRequest.debt -> {}
            }
            return otherExtras
        }

    /**
     * Picks the first valid invite-friends voucher, otherwise the first valid welcome voucher,
     * otherwise null.
     */
    val defaultSelectedVoucherId: Id?
        get() = vouchers.firstOrNull { isVoucherValid(it) && it.searchId == VoucherCampaign.inviteFriendsSearchId }?.id ?: vouchers.firstOrNull { isVoucherValid(it) && it.searchId == VoucherCampaign.welcomeSearchId }?.id

    /**
     * An intent already in a final state, or none at all, goes straight to canceled. Otherwise
     * canceled is set in always, so it follows the cancel request whether that request succeeds or
     * fails.
     */
    fun cancel() {
        paymentIntent.value?.takeIf { !it.status.isFinalState }?.let { paymentIntent ->
            status.setDistinctValue(PaymentSelectorInteractorStatus.canceling)
            paymentManager.cancel(paymentIntent).always {
                status.setDistinctValue(PaymentSelectorInteractorStatus.canceled)
            }
        } ?: run {
            status.setDistinctValue(PaymentSelectorInteractorStatus.canceled)
        }
    }

    fun reload() {
        // Any busy or canceled state makes reload a no-op, which keeps a second load from racing
        // the first or reviving a canceled flow.
        if (status.value == PaymentSelectorInteractorStatus.canceling || status.value == PaymentSelectorInteractorStatus.canceled || status.value == PaymentSelectorInteractorStatus.loading || status.value == PaymentSelectorInteractorStatus.paying) {
            return
        }

        // Require login for all payments
        if (!authenticationService.isLoggedIn) {
            status.setDistinctValue(PaymentSelectorInteractorStatus.notLoggedIn)
            return
        }

        // Require public profile when the delegate requires it
        if (delegate.requiresPublicProfile && user?.profileVisibility != UserVisibility.publicProfile) {
            status.setDistinctValue(PaymentSelectorInteractorStatus.privacyError)
            return
        }

        // Vouchers and offers wait for the intent because refreshOffersPromise reads
        // paymentIntent.value, which only holds the refreshed intent after the first step
        // finishes.
        status.setDistinctValue(PaymentSelectorInteractorStatus.loading)
        whenAll(refreshPaymentIntentPromise(), refreshProductExtras())
            .thenPromise { (paymentIntent, _) -> whenAll(refreshVouchersPromise(), refreshOffersPromise()).thenMap { paymentIntent } }
            .thenPromise { paymentIntent ->
                selectedVoucherId?.takeIf { paymentIntent.cart.voucherId != it && paymentIntent.cart.item.voucherId != it }?.let {
                    paymentManager.selectVoucher(paymentIntent, it)
                }
                ?: Promise(paymentIntent)
            }
            .catchError { error ->
                if (error.isPendingDebtError()) {
                    status.setDistinctValue(PaymentSelectorInteractorStatus.pendingDebt)
                } else {
                    status.setDistinctValue(PaymentSelectorInteractorStatus.error(error, null))
                }
            }
            .thenPromise { updatePaymentIntent(it) }
            .then { paymentIntent ->
                if (paymentIntent.status == PaymentIntentStatus.succeeded) {
                    val paymentMethod = paymentIntent.availablePaymentMethods.find { it.id == paymentIntent.selectedPaymentMethodId }
                    status.setDistinctValue(PaymentSelectorInteractorStatus.completed(paymentMethod))
                } else {
                    status.setDistinctValue(PaymentSelectorInteractorStatus.loaded)
                }
            }
    }

    /**
     * Returns null without touching status when no intent is loaded. loaded is set in always, so a
     * failed update still clears the loading state.
     */
    fun updateProductExtras(productExtras: Map<ProductExtra, Int>): Promise<PaymentIntent>? {
        paymentIntent.value?.let { paymentIntent ->
            status.setDistinctValue(PaymentSelectorInteractorStatus.loading)
            return paymentManager.selectProductExtra(paymentIntent, productExtras)
                .thenPromise { updatePaymentIntent(it) }
                .always { status.setDistinctValue(PaymentSelectorInteractorStatus.loaded) }
        }
        return null
    }

    /**
     * Returns null when no intent is loaded. Note that selectedVoucherId changes before the
     * request, and the parallel voucher refresh may overwrite it with the default if the fetched
     * list lacks this voucher.
     */
    fun selectVoucher(voucher: Voucher): Promise<PaymentIntent>? {
        paymentIntent.value?.let { paymentIntent ->
            // Vouchers are only refreshed when the selected voucher is not known yet
            val isKnownVoucher = vouchers.any { it.id == voucher.id }
            // Then select the voucher
            selectedVoucherId = voucher.id
            status.setDistinctValue(PaymentSelectorInteractorStatus.loading)
            // An already-resolved empty list stands in for the refresh when the voucher is known,
            // so whenAll keeps the same shape and only the selection result is used.
            return whenAll(if (isKnownVoucher) Promise<List<Voucher>>(listOf()) else refreshVouchersPromise(), paymentManager.selectVoucher(paymentIntent, voucher.id))
                .thenMap { (_, selectedPaymentIntent) -> selectedPaymentIntent }
                .thenPromise { updatePaymentIntent(it) }
                .always { status.setDistinctValue(PaymentSelectorInteractorStatus.loaded) }
        }
        return null
    }

    /**
     * Returns null when no intent exists; otherwise loaded is set after the selection settles,
     * successful or not.
     */
    fun selectPaymentMethod(paymentMethod: PaymentMethod): Promise<PaymentIntent>? {
        paymentIntent.value?.let { paymentIntent ->
            status.setDistinctValue(PaymentSelectorInteractorStatus.loading)
            return paymentManager.selectPaymentMethod(paymentIntent, paymentMethod)
                .thenPromise { updatePaymentIntent(it) }
                .always { status.setDistinctValue(PaymentSelectorInteractorStatus.loaded) }
        }
        return null
    }

    /**
     * On success the status carries the method passed in, which may be null, rather than the one
     * stored on the intent.
     */
    fun processPayment(paymentMethod: PaymentMethod?) {
        paymentIntent.value?.let { paymentIntent ->
            status.setDistinctValue(PaymentSelectorInteractorStatus.paying)
            paymentManager
                .process(paymentIntent, paymentMethod)
                .thenPromise { updatePaymentIntent(it) }
                .then { status.setDistinctValue(PaymentSelectorInteractorStatus.completed(paymentMethod)) }
                .catchError {
                    // Restores the intent captured before processing, so the screen shows the
                    // pre-payment state while reload fetches the server's current one.
                    this@PaymentSelectorInteractor.paymentIntent.value = paymentIntent
                    // The error can be an exception or a cancellation.
                    if (it as? PaymentException == PaymentException.dismissed) {
                        status.setDistinctValue(PaymentSelectorInteractorStatus.loaded)
                    } else {
                        status.setDistinctValue(PaymentSelectorInteractorStatus.error(it, paymentMethod))
                    }
                    // reload runs after the status is set to loaded or error, so its busy-state
                    // guard does not block it.
                    reload()
                }
        }
    }

    /**
     * Does nothing when no intent is loaded; on failure the error status is set before reload so
     * the reload is not blocked.
     */
    fun splitPayment(items: List<PaymentIntentSplitItemRequest>) {
        paymentIntent.value?.let { paymentIntent ->
            status.setDistinctValue(PaymentSelectorInteractorStatus.loading)
            paymentManager
                .splitPayment(paymentIntent, items)
                .thenPromise { updatePaymentIntent(it) }
                .then { status.setDistinctValue(PaymentSelectorInteractorStatus.loaded) }
                .catchError {
                    status.setDistinctValue(PaymentSelectorInteractorStatus.error(it, null))
                    reload()
                }
        }
    }

    /**
     * The voucher must be equal to an entry in the fetched list. An amount-off discount must also
     * match the cart price currency, e.g. an amount-off voucher in one currency against a cart
     * priced in another is invalid. Discounts with no amount-off part skip the currency check.
     */
    fun isVoucherValid(voucher: Voucher): Boolean =
        vouchers.contains(voucher) && !(voucher.discount.discountAmountOff() != null && voucher.discount.discountAmountOff()?.currency != paymentIntent.value?.cart?.price?.currency)

    // Private

    private fun refreshPaymentIntentPromise(): Promise<PaymentIntent> =
        resolve(2, 2.0, { !it.isPendingDebtError() }) {
            // The block is passed to resolve together with a predicate that is false for
            // pending-debt errors. An existing intent is refreshed; without one a new intent is
            // created.
            paymentIntent.value?.let { paymentIntent ->
                paymentManager
                    .refresh(paymentIntent)
                    .thenPromise { updatePaymentIntent(it) }
                    .thenPromise { paymentIntent ->
                        when (paymentIntent.status) {
                            // These statuses are still usable by the screen, so the refreshed
                            // intent is returned as is.
                            PaymentIntentStatus.requiresPaymentMethod,
                            PaymentIntentStatus.requiresPaymentMethodAction,
                            PaymentIntentStatus.requiresConfirmation,
                            PaymentIntentStatus.processing,
                            PaymentIntentStatus.succeeded ->
                                Promise(paymentIntent)
                            // A canceled or failed intent is replaced by a freshly created one
                            // unless the user is canceling, in which case the dead intent is kept
                            // so cancel can finish.
                            PaymentIntentStatus.canceled, PaymentIntentStatus.failed ->
                                if (status.value != PaymentSelectorInteractorStatus.canceling && status.value != PaymentSelectorInteractorStatus.canceled) {
                                    paymentManager
                                        .create(delegate.paymentIntentRequest)
                                        .thenPromise { updatePaymentIntent(it) }
                                } else {
                                    Promise(paymentIntent)
                                }
                        }
                    }
            } ?: run {
                // First load: no intent exists yet, so one is created from the delegate's request.
                paymentManager
                    .create(delegate.paymentIntentRequest)
                    .thenPromise { updatePaymentIntent(it) }
            }
        }

    /**
     * On fetch failure the promise resolves to an empty list and productExtras keeps its earlier
     * value. Reservations always query the fixed product type, while matches use their own type or
     * an empty string.
     */
    private fun refreshProductExtras(): Promise<List<ProductExtra>> {
        return when (val paymentIntentRequest = delegate.paymentIntentRequest) {
            // Reservation
            is PaymentIntentRequest.reservation -> {
                return productService
                    .fetchProducts(paymentIntentRequest.cart.tenant.id, paymentIntentRequest.cart.sport.id, "CUSTOMER_MATCH", ProductExtraType.all)
                    .then { productExtras = it }
                    .fulfillOnError(listOf())
            }
            // Find match
            is PaymentIntentRequest.match -> {
                return productService
                    .fetchProducts(paymentIntentRequest.match.tenant?.id, paymentIntentRequest.match.sportId, paymentIntentRequest.match.productType ?: "", ProductExtraType.all)
                    .then { productExtras = it }
                    .fulfillOnError(listOf())
            }
            // Wallet charge
            is PaymentIntentRequest.wallet ->
                Promise(listOf())
            // Tournament
            is PaymentIntentRequest.tournament ->
                Promise(listOf())
            // Lesson
            is PaymentIntentRequest.lesson ->
                Promise(listOf())
            // League
            is PaymentIntentRequest.league ->
                Promise(listOf())
            // Offer
            is PaymentIntentRequest.offer ->
                Promise(listOf())
            // Debt
            is PaymentIntentRequest.debt ->
                Promise(listOf())
        }
    }

    private fun refreshVouchersPromise(): Promise<List<Voucher>> {
        // With vouchers disabled, the cached list is cleared but selectedVoucherId is left
        // unchanged.
        if (!delegate.allowsVouchers) {
            vouchers = listOf()
            return Promise(listOf())
        }

        // fulfillOnError comes before then, so a failed fetch re-applies the current cached list
        // and still recomputes the selection from it.
        return voucherService
            .fetchVouchers(true, null)
            .fulfillOnError(vouchers)
            .then {
                // The kept selection must exist in the fetched list; otherwise it falls back to
                // defaultSelectedVoucherId, which reads the list just assigned.
                vouchers = it
                // If the selected voucher is not available, we preselect the invite friends voucher, if there is none, then the welcome voucher, if there is none then we leave it null
                selectedVoucherId = it.firstOrNull { it.id == selectedVoucherId }?.id ?: defaultSelectedVoucherId
            }
    }

    private fun refreshOffersPromise(): Promise<List<Offer>> {
        // With offers disabled, the cached list is cleared and no request is made.
        if (!delegate.allowsOffers) {
            offers = listOf()
            return Promise(listOf())
        }

        // The current intent is sent with the tenant; a failed fetch resolves to the previous
        // offers, which are then stored again.
        return offerService
            .fetchOffers(delegate.tenantId, paymentIntent.value)
            .fulfillOnError(offers)
            .then {
                offers = it
            }
    }

    /**
     * Stores the intent before anything else so selectedPaymentMethod and paymentMethods read it.
     * If no selected method is available, it asks for a default and selects it. The result is
     * stored again, and a failed selection resolves to the intent without a method.
     */
    internal fun updatePaymentIntent(paymentIntent: PaymentIntent): Promise<PaymentIntent> {
        // Update the payment intent
        this.paymentIntent.value = paymentIntent
        // Do not try to select any payment method if the current selected payment method is still available
        selectedPaymentMethod?.let {
            if (paymentMethods.contains(it)) {
                return Promise(paymentIntent)
            }
        }
        // Select the default payment method
        paymentManager.defaultPaymentMethod(paymentIntent)?.let { defaultPaymentMethod ->
            return paymentManager
                .selectPaymentMethod(paymentIntent, defaultPaymentMethod)
                .then { this.paymentIntent.value = it }
                .fulfillOnError(paymentIntent)
        }
        return Promise(paymentIntent)
    }

    /**
     * True only for a network exception whose server status equals PENDING_DEBT after uppercasing
     * with the default locale; any other exception is false.
     */
    private fun Exception.isPendingDebtError(): Boolean  {
        if (this is AnemoneException.network) {
            if (this.serverMessage?.status?.uppercase(Locale.getDefault()) == "PENDING_DEBT") {
                return true
            }
        }
        return false
    }

}
