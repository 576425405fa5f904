/*
 * Builds and drives the payment summary screen from the PaymentInteractor's current intent, user,
 * vouchers, extras and selected method. Each build method derives one section of the screen from
 * live interactor state, and renderState combines all of them into one PaymentSummaryState for the
 * attached view. onResume reloads the interactor and subscribes to intent and status changes; each
 * status re-renders the screen and may dismiss it, report an error or post events. onPause
 * disposes those subscriptions. A pay click runs through a confirmation promise, which can open a
 * delegate screen first, before processPayment is called.
 */
package com.gardator.modules.payment.presenter

import com.gardator.common_utils.model.IComponentActivity
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.plus
import com.dalsatia.model.generic.scaleBy
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentIntentCommissionModel
import com.dalsatia.model.payment.PaymentMethod
import com.dalsatia.model.payment.PaymentMethodType
import com.gardator.foundation.extension.nullIfBlank
import com.gardator.foundation.observable.observe
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.promise.Promise
import com.gardator.modules.Paywall
import com.gardator.modules.payment.R
import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.modules.payment.interactor.PaymentInteractor
import com.gardator.modules.payment.interactor.PaymentInteractorStatus
import com.gardator.modules.payment.manager.PaymentException
import com.gardator.modules.payment.presenter.mapper.PaymentSummaryMapper
import com.gardator.modules.payment.remoteConfig.IPaymentRemoteConfigurationProvider
import com.gardator.modules.payment.view.IPaymentSummaryView
import com.gardator.modules.payment.view.PaymentPreauthState
import com.gardator.modules.payment.view.PaymentSummaryConditionsState
import com.gardator.modules.payment.view.PaymentSummaryExtrasState
import com.gardator.modules.payment.view.PaymentSummaryInfoState
import com.gardator.modules.payment.view.PaymentSummaryInfoStateItem
import com.gardator.modules.payment.view.PaymentSummaryPartnerState
import com.gardator.modules.payment.view.PaymentSummaryPaymentMethodState
import com.gardator.modules.payment.view.PaymentSummaryPriceState
import com.gardator.modules.payment.view.PaymentSummaryPromoState
import com.gardator.modules.payment.view.PaymentSummaryState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context
import com.synedor.utils.getFormattedString

import java.lang.ref.WeakReference
import java.math.BigDecimal

class PaymentSummaryPresenter(
        private val conditionsUrl: String,
        private val privacyUrl: String,
        private val interactor: PaymentInteractor,
        private val paymentView: IView?,
        private val permissionCheckerView: IView?,
        private val internalIntentProvider: PaymentIntentProvider.Internal,
        private val appEventManager: IAppEventManager,
        private val messageBarManager: IMessageBarManager,
        private val navigationManager: INavigationManager,
        private val remoteConfig: IPaymentRemoteConfigurationProvider
) : Presenter<IPaymentSummaryView>() {

    /**
     * These are computed getters that read the interactor again on every access, so each build
     * method sees the current intent and user rather than a snapshot.
     */
    private val paymentDelegate get() = interactor.delegate
    private val paymentIntent get() = interactor.intentLiveData.value
    private val currentUserId get() = interactor.user?.id
    /**
     * This is false when there is no intent, so the commission-specific branches stay off until an
     * intent exists.
     */
    private val isCommissionModel get() = paymentIntent?.commissionModel == PaymentIntentCommissionModel.commission
    /**
     * A missing user counts as not premium.
     */
    private val isUserPremium get() = interactor.user?.isPremium ?: false

    // region: Variable definition
    private val disposal = Disposal()
    // endregion

    // region: Internal methods
    private fun buildConditionsState() = PaymentSummaryConditionsState.loaded(conditionsUrl, privacyUrl)

    /**
     * Returns hidden when there are no product extras. Otherwise it sums the quantities and
     * quantity-scaled prices in extraInfo; for example, 3.00×2 and 1.50×1 give quantity 3 and a
     * total of 7.50.
     */
    private fun buildExtrasState(): PaymentSummaryExtrasState {
        val extra = interactor.productExtras.firstOrNull() ?: return PaymentSummaryExtrasState.hidden

        // The first extra's currency seeds the running total, so every summed price is added onto
        // that currency.
        var totalPrice = Price(BigDecimal.ZERO, extra.price.currency)
        var totalQuantity = 0
        // A null extraInfo still gives a visible state, with quantity 0 and a zero total.
        for ((product, qty) in interactor.extraInfo ?: emptyMap()) {
            totalQuantity += qty
            totalPrice += product.price.scaleBy(qty)
        }

        return PaymentSummaryExtrasState.visible(totalQuantity, totalPrice.formatCurrency())
    }

    /**
     * Returns null when there is no intent. If the cart item has a match registration for the
     * current user, the price comes from that registration and may be adjusted by a voucher;
     * otherwise the cart item's own price is used.
     */
    private fun computeItemPrice(): Price? {
        val intent = paymentIntent ?: return null
        val matchRegistrations = intent.cart.item.getMatchRegistrations()

        // Registrations with a null userId are skipped, so a null current user id never matches
        // one.
        val registration = matchRegistrations?.find { it.userId != null && it.userId == currentUserId }

        if (matchRegistrations != null && registration != null) {
            // The selected voucher id is resolved against the loaded voucher list. An id with no
            // matching voucher falls into the first branch below.
            val userVoucherId = interactor.selectedVoucherId
            val selectedVoucher = interactor.vouchers?.find { it.id == userVoucherId }

            val userVoucherDiscount = selectedVoucher
                    ?.discount
                    ?.getAmount()

            // do the voucher offers
            return when {
                // Without a usable voucher, or when the registration price equals BigDecimal.ZERO,
                // the custom price wins over the base price. compareTo ignores scale, so 0.00 matches
                // ZERO too.
                userVoucherId == null || selectedVoucher == null ||
                        userVoucherDiscount == null ||
                        registration.price.amount.compareTo(BigDecimal.ZERO) == 0 -> {
                    registration.customPrice ?: registration.price
                }
                else -> {
                    // This branch ignores customPrice and subtracts the voucher discount amount from
                    // the base price, e.g. price 10.00 with discount amount 2.00 gives 8.00.
                    registration.price + userVoucherDiscount.scaleBy(-1)
                }
            }
        } else {
            // This branch is also reached when registrations exist but none belong to the current
            // user.
            return intent.cart.item.price
        }
    }

    /**
     * The info section counts as loaded only when an intent exists and the interactor is not busy.
     * The final item flag also requires a selected payment method.
     */
    private fun buildInfoState(): PaymentSummaryInfoState {
        val isLoaded = paymentIntent != null && !interactor.isBusy
        val itemPrice = computeItemPrice()

        // A missing currency becomes an empty string, while a null item price stays null in the
        // item.
        val infoStateItem = PaymentSummaryInfoStateItem(
                paymentDelegate.currency ?: "",
                paymentDelegate.extraItems,
                itemPrice?.formatCurrency(),
                paymentDelegate.buttonText,
                paymentDelegate.subtitle,
                isLoaded && interactor.selectedPaymentMethod != null
        )

        return when {
            !isLoaded -> PaymentSummaryInfoState.loading(infoStateItem)
            else -> PaymentSummaryInfoState.loaded(infoStateItem)
        }
    }

    /**
     * The delegate is told about the error before the analytics event is posted.
     */
    private fun reportPaymentError(paymentIntent: PaymentIntent, error: Exception) {
        paymentDelegate.onPaymentError(error, this.view)

        appEventManager.post(PaymentEvent.paymentError(paymentDelegate, paymentIntent, error))
    }

    /**
     * The delegate receives paymentView when one was supplied, and falls back to the presenter's
     * own view otherwise. The summary is dismissed before the completion event is posted.
     */
    private fun onPaymentCompleted(paymentIntent: PaymentIntent, paymentMethod: PaymentMethod?) {
        paymentDelegate.onPaymentIntentReady(paymentIntent, this.paymentView ?: this.view)
        this.view?.let { navigationManager.dismiss(it) }

        appEventManager.post(PaymentEvent.paymentComplete(paymentDelegate, paymentIntent, paymentMethod))
    }

    /**
     * Only the first entry of partnersData is used. A null anywhere along the chain hides the
     * partner section.
     */
    private fun buildPartnerState(): PaymentSummaryPartnerState {
        val lastPartner = paymentIntent
                ?.cart
                ?.item
                ?.getPartnersInfo()
                ?.partnersData
                ?.firstOrNull()

        return if (lastPartner != null) {
            // The partner name is inserted into a formatted string resource for the label, and the
            // partner's own price is shown beside it.
            val text = getFormattedString(
                    R.string.w1,
                    lastPartner.name)

            PaymentSummaryPartnerState.visible(
                    text,
                    lastPartner.price.formatCurrency())
        } else {
            PaymentSummaryPartnerState.hidden
        }
    }

    /**
     * The mapper receives the selected method even when it is null. Loading versus loaded follows
     * the same intent and busy rule as buildInfoState.
     */
    private fun buildPaymentMethodState(): PaymentSummaryPaymentMethodState {
        val paymentMethod = interactor.selectedPaymentMethod
        val viewItem = PaymentSummaryMapper.createItem(paymentMethod)

        return when {
            paymentIntent == null || interactor.isBusy -> PaymentSummaryPaymentMethodState.loading(viewItem)
            else -> PaymentSummaryPaymentMethodState.loaded(viewItem)
        }
    }

    /**
     * Shown only for commission-model intents whose cart item is pre-authorized only.
     */
    private fun buildPreauthState(): PaymentPreauthState {
        val intent = paymentIntent ?: return PaymentPreauthState.hidden

        return if (isCommissionModel && intent.cart.item.preAuthorizedOnly) {
            // @preAuth => pre-authorized amount + commission
            val selectedMethod = intent.availablePaymentMethods
                    .find { it.id == intent.selectedPaymentMethodId }

            // Adds the pre-authorized amount and the commission as doubles, each defaulting to 0
            // when missing. For example, 20.00 plus 1.50 shows 21.50 in the intent price currency.
            val formattedPrice = Price(
                    (intent.cart.item.preAuthorizedAmount?.amount?.toDouble() ?: 0.0) +
                            (intent.commission?.amount?.toDouble() ?: 0.0),
                    intent.price.currency)

            PaymentPreauthState.preAuth(
                    formattedPrice.formatCurrency(),
                    if (selectedMethod?.methodType == PaymentMethodType.merchantWallet) {
                        Context.getString2(R.string.H)
                    } else {
                        Context.getString2(R.string.G)
                    })
        } else {
            PaymentPreauthState.hidden
        }
    }

    /**
     * The section is loading whenever the interactor is busy or there is no intent price. The last
     * flag is true for non-commission intents, and also when there is no intent at all.
     */
    private fun buildPriceState(): PaymentSummaryPriceState {
        val commission = paymentIntent
                ?.commission
                ?.formatCurrency()

        val total = paymentIntent
                ?.price
                ?.formatCurrency()

        return if (interactor.isBusy || total == null) {
            PaymentSummaryPriceState.loading(
                    commission,
                    total,
                    !isCommissionModel)
        } else {
            PaymentSummaryPriceState.loaded(
                    commission,
                    total,
                    !isCommissionModel)
        }
    }

    private fun buildPromoState(): PaymentSummaryPromoState {
        val intent = paymentIntent

        // The promo section is hidden without an intent, for non-cancelable delegates, and for
        // commission-model intents.
        if (intent == null || !paymentDelegate.isCancelable || isCommissionModel) {
            return PaymentSummaryPromoState.hidden
        }

        val selectedVoucher = interactor.vouchers
                ?.find { it.id == interactor.selectedVoucherId }

        // The amount returned by applyTo on the cart price is negated for display, so a result of
        // 5.00 is shown as -5.00. With no matching voucher, the state is still visible, with a
        // null discount.
        val discount = selectedVoucher?.let {
            it.discount.applyTo(intent.cart.price).scaleBy(-1)
        }.let {
            it?.formatCurrency()
        }

        return PaymentSummaryPromoState.visible(discount)
    }

    /**
     * Posts the banner event, then asks the paywall to require premium, passing an empty premium
     * action.
     */
    private fun onZeroCommissionBannerClick() {
        appEventManager.post(PaymentEvent.zeroCommissionBannerClick)

        Paywall.requirePremium(
                premiumAction = {
                    // Nothing
                })
    }

    /**
     * Does nothing without an intent. The intent is captured at click time, but the selected
     * method for the start event is read only when the promise fulfills. A rejected confirmation
     * skips both the payment and the event.
     */
    private fun confirmAndStartPayment() {
        val intent = paymentIntent ?: return

        createConfirmationPromise().onFulfilled {
            interactor.processPayment(null)

            appEventManager.post(PaymentEvent.paymentStart(paymentDelegate, intent, interactor.selectedPaymentMethod))
        }
    }

    /**
     * Acts only when a permissionCheckerView was supplied and a view is attached; that view is
     * passed to the attached view's removeChildView.
     */
    private fun attachPermissionChecker() {
        val view = permissionCheckerView ?: return

        this.view?.removeChildView(view)
    }

    /**
     * Rebuilds every section on each call, so any observer can call it without keeping incremental
     * state. Both branches pass identical arguments and differ only in the paying versus loaded
     * wrapper.
     */
    private fun renderState() {
        val infoState = buildInfoState()
        val promoState = buildPromoState()
        val extrasState = buildExtrasState()
        val priceState = buildPriceState()
        val preAuthState = buildPreauthState()
        val paymentMethodState = buildPaymentMethodState()
        val conditionsState = buildConditionsState()
        val partnerState = buildPartnerState()
        // Google Pay is shown only when the selected method's type is googlePay.
        val showGooglePay = interactor.selectedPaymentMethod?.methodType == PaymentMethodType.googlePay
        // The paying wrapper is chosen only while the interactor status equals paying; every other
        // status, including null, renders as loaded.
        if (interactor.status.value == PaymentInteractorStatus.paying) {
            this.view?.renderSummary(
                    PaymentSummaryState.paying(
                        isUserPremium,
                        remoteConfig.isCardPaymentsEnabled() && isUserPremium.not(),
                        infoState,
                        promoState,
                        extrasState,
                        priceState,
                        preAuthState,
                        paymentMethodState,
                        conditionsState,
                        partnerState,
                        showGooglePay))
        } else {
            this.view?.renderSummary(
                    PaymentSummaryState.loaded(
                        isUserPremium,
                        remoteConfig.isCardPaymentsEnabled() && isUserPremium.not(),
                        infoState,
                        promoState,
                        extrasState,
                        priceState,
                        preAuthState,
                        paymentMethodState,
                        conditionsState,
                        partnerState,
                        showGooglePay))
        }
    }
    // endregion

    // region: Utils
    private fun createConfirmationPromise(): Promise<Unit> = Promise { fulfill, reject ->
        val user = interactor.user

        // Non-secure delegates fulfill at once. For secure ones, the user needs both a non-blank
        // phone and a non-blank full name; a null user also counts as incomplete.
        if (this.paymentDelegate.isSecure) {
            val userDataIncomplete = user?.phone?.nullIfBlank() == null || user.fullName.nullIfBlank() == null

            if (!userDataIncomplete) {
                fulfill(Unit)
            } else {
                // When the data is incomplete, the delegate screen is shown and the promise
                // settles from its callbacks: completion fulfills it, and cancel rejects it with
                // PaymentException.canceled.
                navigationManager.show(internalIntentProvider.openPaymentDelegate(
                        paymentDelegate,
                        onComplete = { fulfill(Unit) },
                        onCancel = { reject(PaymentException.canceled) }))
            }
        } else {
            fulfill(Unit)
        }
    }
    // endregion

    // region: Presenter operations
    fun setActivityReference(activityWeakRef: WeakReference<IComponentActivity>) {
        // Starts the payment launch right away, holding the activity only through the weak
        // reference.
        interactor.launchPayment(activityWeakRef)
    }

    fun onPayClick() {
        confirmAndStartPayment()
    }

    /**
     * An info dialog whose message depends on the commission. An amount that compares equal to
     * zero, at any scale, picks one text; a missing commission or intent picks the other.
     */
    fun showInfoDialog() {
        val configuredIntent = DialogIntent()
                .withTitle(R.string.t1)
                .withMessage(if (paymentIntent?.commission?.amount?.compareTo(BigDecimal.ZERO) == 0) {
                    R.string.o1
                } else {
                    R.string.u1
                })
                .withPositiveAction(R.string.s1)
                .withCancelable()

        navigationManager.showDialog(configuredIntent, DialogAnimation.standard)
    }

    /**
     * Opens the interactor's settings screen, passing the same interactor so changes there show up
     * in this summary.
     */
    fun openPaymentOptions() {
        navigationManager.show(internalIntentProvider.openInteractorSettings(interactor))
    }

    fun openPaymentDetails() {
        navigationManager.show(internalIntentProvider.openInteractorCheckout(interactor))
    }

    /**
     * Opens the promo code screen first and then posts the click event.
     */
    fun onAddPromoCodeClick() {
        navigationManager.show(internalIntentProvider.openPaymentInteractor(interactor))

        appEventManager.post(PaymentEvent.clickedAddPromoCode)
    }

    /**
     * The negative action posts its own event and then runs onZeroCommissionBannerClick, which
     * posts the banner event and opens the paywall. The extra action only posts the skip event.
     */
    fun showZeroCommissionDialog() {
        val configuredIntent = DialogIntent()
                .withTitle(R.string.M)
                .withMessage(R.string.L)
                .withImage(com.synedor.R.drawable.S4)
                .withNegativeAction(
                        title = com.synedor.R.string.d,
                        handler = {
                            appEventManager.post(PaymentEvent.zeroCommissionBecomePremiumButtonClick)
                            onZeroCommissionBannerClick()
                        })
                .withExtraAction(
                        title = com.synedor.R.string.q0,
                        handler = {
                            appEventManager.post(PaymentEvent.zeroCommissionSkipButtonClick)
                        })
                .withCancelable()

        navigationManager.showDialog(configuredIntent, DialogAnimation.standard)
    }
    // endregion

    // region: Presenter lifecycle
    override fun onPause() {
        super.onPause()

        disposal.disposeAll()
    }

    override fun onResume() {
        super.onResume()

        // The summary-open event is posted on every resume, with whatever intent is current at
        // that moment, which may be null.
        appEventManager.post(PaymentEvent.summaryOpen(paymentDelegate, paymentIntent))

        // Update payment information as soon as the payment summary is getting displayed
        interactor.reload()

        // The first emission is skipped; every later intent change re-renders the screen.
        interactor.intentLiveData.observeSkippingFirst { renderState() }.addTo(disposal)
        // Every non-null status re-renders first, so the view shows the new status before any
        // dismissal, error report or event.
        interactor.status.observe { status ->
            if (status == null) return@observe

            renderState()

            when (status) {
                PaymentInteractorStatus.canceled -> {
                    // A canceled status dismisses the summary with animation.
                    view?.let { navigationManager.dismiss(it, animated = true) }
                }
                is PaymentInteractorStatus.error -> {
                    // With an intent present, errors go through the delegate and an event; without
                    // one, they go only to the message bar.
                    paymentIntent?.let {
                        reportPaymentError(it, status.error)
                    } ?: messageBarManager.reportError(status.error)
                }
                is PaymentInteractorStatus.completed -> {
                    // Completion is handled only when an intent is present; otherwise the status
                    // just re-renders.
                    paymentIntent?.let { onPaymentCompleted(it, status.paymentMethod) }
                }
                is PaymentInteractorStatus.loaded -> {
                    // A loaded status posts a reload event only when an intent is present.
                    paymentIntent?.let { appEventManager.post(PaymentEvent.paymentReload(paymentDelegate, it)) }
                }
                else -> {}
            }
        }.addTo(disposal)
    }

    /**
     * Runs after the superclass attach, so this.view is available to attachPermissionChecker.
     */
    override fun onViewAttached() {
        super.onViewAttached()

        attachPermissionChecker()
    }
    // endregion
}
