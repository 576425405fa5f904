/*
 * Runs a checkout screen on which the user picks how to pay. The interactor's payment intent and
 * status are observed, and each change rebuilds the whole view through updateView. Available
 * payment methods become either selectable items or action items (recharge, link account, add
 * method). User taps are forwarded to the interactor, the coordinator's navigation intents, or the
 * user and tenant services, and an analytics event is sent for most of them. viewCreated sets the
 * allowed options once. viewPresented renders, reloads, and subscribes the observers into a
 * Disposal that viewDismissed releases. The tenant-communication choice is kept in memory until a
 * payment succeeds.
 */
package com.gardator.modules.payment.deprecated.general.presenter

import com.dalsatia.model.Id
import com.dalsatia.model.MerchantWallet
import com.dalsatia.model.Offer
import com.dalsatia.model.OfferPurchase
import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.PaymentIntentStatus
import com.dalsatia.model.PaymentMethod
import com.dalsatia.model.PaymentMethodType
import com.dalsatia.model.Price
import com.dalsatia.model.ProductExtra
import com.dalsatia.model.ProductExtraType
import com.dalsatia.model.User
import com.dalsatia.model.Voucher
import com.dalsatia.model.Wallet
import com.dalsatia.model.CreditCard
import com.dalsatia.model.plus
import com.dalsatia.model.times
import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.getSportId
import com.gardator.R
import com.gardator.common_utils.extension.anemone.getErrorReason
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.resolve
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.general.manager.message.showSuccess
import com.gardator.general.remoteconfig.IAppRemoteConfiguration
import com.gardator.modules.offer.extension.formattedDescription
import com.gardator.modules.payment.deprecated.general.coordinator.IPaymentGeneralCoordinator
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractor
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractorStatus
import com.gardator.modules.payment.deprecated.general.model.IPaymentSelectorDelegate
import com.gardator.modules.payment.deprecated.general.model.PaymentMethodSelectorItem
import com.gardator.modules.payment.deprecated.general.model.PaymentOfferItem
import com.gardator.modules.payment.deprecated.general.model.PaymentOptionItem
import com.gardator.modules.payment.deprecated.general.model.PaymentProductExtraItem
import com.gardator.modules.payment.deprecated.general.model.PaymentSelectorViewMode
import com.gardator.modules.payment.deprecated.general.view.IPaymentSelectorView
import com.gardator.modules.payment.deprecated.model.PaymentActionItem
import com.gardator.modules.payment.deprecated.model.PaymentVoucherItem
import com.gardator.modules.payment.extension.getIcon
import com.gardator.modules.payment.extension.name
import com.gardator.modules.payment.extensions.icon
import com.gardator.modules.payment.extensions.expirationInfoMessage
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context
import com.synedor.utils.localize
import java.math.BigDecimal

/**
 * The optional infoView and splitPaymentView are only embedded into the screen when they are
 * non-null. The delegate and payment intent are read from the interactor on demand rather than
 * stored here.
 */
class PaymentSelectorPresenter(
        val interactor: PaymentSelectorInteractor,
        val infoView: IView?,
        val splitPaymentView: IView?,
        val coordinator: IPaymentGeneralCoordinator,
        val appEventManager: IAppEventManager,
        val messageBarManager: IMessageBarManager,
        val navigationManager: INavigationManager,
        val authenticationService: IAuthenticationService,
        val tenantService: ITenantService,
        val userService: IUserService,
        val remoteConfig: IAppRemoteConfiguration
) : Presenter<IPaymentSelectorView>() {

    /**
     * Read through the interactor on every access, so this presenter never holds its own copy of
     * the delegate.
     */
    private val delegate: IPaymentSelectorDelegate
        get() = interactor.delegate

    /**
     * The current value of the interactor's observable intent, which is null until a load produces
     * one. Most actions do nothing while it is null.
     */
    private val paymentIntent: PaymentIntent?
        get() = interactor.paymentIntent.value

    /**
     * Collects the observer subscriptions made in viewPresented so that viewDismissed can drop
     * them together.
     */
    private val disposal = Disposal()

    /**
     * Null means the user has not toggled the option. updateViewMode then falls back to the linked
     * account's stored flag, and updateTenantCommunications skips the server update.
     */
    private var acceptsTenantCommunications: Boolean? = null

    /**
     * True only when the delegate has a tenantId and the current user already has a linked account
     * for that tenant. No tenant, no user or no link all give false.
     */
    private val tenantLinked: Boolean
        get() {
            val tenantId = delegate.tenantId
            tenantId?.let {
                val user = userService.user.value
                user?.linkedAccount(tenantId)?.let { return true }
            }
            return false
        }

    /**
     * An error status from the interactor takes precedence over the intent's own failure. A failed
     * intent without a failReason yields null, so no error mode is shown for it.
     */
    private val errorReason: String?
        get() {
            // loading with error from a reload
            interactor.status.value?.let {
                if (it is PaymentSelectorInteractorStatus.error) {
                    return it.error.getErrorReason()
                }
            }
            // payment error with error message
            paymentIntent?.let {
                val errorMessage = it.failReason
                if (it.status == PaymentIntentStatus.failed && errorMessage != null) {
                    return errorMessage
                }
            }
            return null
        }

    // region LIFECYCLE
    override fun viewCreated() {
        super.viewCreated()
        updateItemInfoView()
        appEventManager.sendEvent(AppEvent.paymentSelectorOpen(delegate))
        if (!remoteConfig.showOffersInCheckout) {
            appEventManager.sendEvent(AppEvent.paymentSelectorWithHiddenOffers(delegate))
        }
    }

    override fun viewPresented() {
        super.viewPresented()
        // Renders the current state immediately, before reloadState starts any loading and before
        // the observers are attached.
        updateView()
        reloadState()

        // Every new payment intent value re-renders the whole screen.
        interactor.paymentIntent.observe {
            updateView()
        }.add(disposal)

        // A null status is ignored. Otherwise the view is refreshed first, then the side effect
        // for that status runs: dismiss on canceled, error handling, success handling, or a reload
        // analytics event on loaded.
        interactor.status.observe { status ->
            status?.let {
                updateView()
                when (it) {
                    PaymentSelectorInteractorStatus.canceled -> {
                        view?.let {
                            navigationManager.dismiss(it, true)
                        }
                    }
                    is PaymentSelectorInteractorStatus.error -> {
                        val error = it.error
                        // With an intent, the delegate decides how to present the failure. Without
                        // one, such as when the first load fails, only a message bar error is
                        // shown.
                        paymentIntent?.let { paymentIntent -> onPaymentError(paymentIntent, error) } ?: messageBarManager.showError(error)
                    }
                    is PaymentSelectorInteractorStatus.completed -> {
                        // Completion carries the method actually used, which is passed on to the
                        // success handling. Nothing happens if the intent is already gone.
                        paymentIntent?.let { paymentIntent -> onPaymentSuccess(paymentIntent, it.paymentMethod) }
                    }
                    PaymentSelectorInteractorStatus.loaded -> {
                        paymentIntent?.let { paymentIntent -> appEventManager.sendEvent(AppEvent.paymentSelectorReload(delegate, paymentIntent, interactor.productExtras, interactor.offers)) }
                    }
                    else -> { }
                }
            }
        }.add(disposal)
    }

    override fun viewDismissed() {
        super.viewDismissed()
        // Stops both observers, so status changes after dismissal no longer touch the view or
        // navigation.
        disposal.dispose()
    }
    // endregion

    // region PUBLIC_FUNCTIONS
    fun dismiss() {
        interactor.cancel()
        appEventManager.sendEvent(AppEvent.paymentSelectorClose(delegate, paymentIntent))
    }

    /**
     * Handles taps on the action items built by mapToPaymentActionItem. The method is selected
     * first. A wallet with low balance opens a recharge. An unlinked merchant wallet starts
     * account linking, and a linked one opens a recharge if its balance is below the price.
     * quickPay starts payment directly with that method.
     */
    fun selectPaymentAction(item: PaymentActionItem) {
        (item.data as? PaymentMethod)?.let {
            interactor.selectPaymentMethod(it)
            when (it.methodType) {
                PaymentMethodType.wallet -> {
                    val wallet = it.data as? Wallet
                    if (wallet != null) {
                        walletRecharge(wallet)
                    } else {
                        // This non-local return leaves selectPaymentAction itself, so no analytics
                        // event is sent for a wallet method whose data is not a Wallet.
                        return
                    }
                }
                PaymentMethodType.merchantWallet -> {
                    if (!tenantLinked)
                        linkAccount()
                    else {
                        val wallet = it.data as? MerchantWallet
                        val price = paymentIntent?.price
                        // Example: balance 3.00 against price 5.00 opens the recharge. Balance
                        // 5.00 does nothing here beyond the selection above.
                        if (wallet != null && price != null && wallet.balance < price)
                            walletRecharge(wallet)
                    }
                }
                // The method is passed explicitly so the interactor pays with it rather than with
                // whatever was selected before.
                PaymentMethodType.quickPay ->
                    startPayment(it)
                else -> {
                    // do nothing
                }
            }
            // Sent for every handled method type after the type-specific step, and only when an
            // intent exists.
            paymentIntent?.let { intent ->
                appEventManager.sendEvent(AppEvent.paymentSelectorAction(delegate, intent, it))
            }
        }
    }

    /**
     * The interactor may return no promise, in which case there is nothing to catch. Failures
     * surface as a message bar error.
     */
    fun selectPaymentMethod(item: PaymentMethodSelectorItem) {
        (item.data as? PaymentMethod)?.let {
            interactor.selectPaymentMethod(it)
                ?.catchError { error -> messageBarManager.showError(error) }
        }
    }

    fun selectVoucher(item: PaymentVoucherItem) {
        (item.data as? Voucher)?.let {
            interactor.selectVoucher(it)
                ?.catchError { error -> messageBarManager.showError(error) }
        }
    }

    /**
     * A logged-out user is sent to login instead. Passing null lets the interactor pay with its
     * currently selected method.
     */
    fun pay() {
        if (!authenticationService.isLoggedIn()) {
            login()
            return
        }
        startPayment(null)
    }

    fun login() {
        coordinator.loginIntent()?.let {
            navigationManager.show(it)
        }
    }

    /**
     * Shows loading, then tries an automatic link. If that fails, the tenant detail is fetched and
     * the manual link screen is presented. updateView runs on every outcome, and it resets the
     * loading state from the interactor status.
     */
    fun linkAccount() {
        delegate.tenantId?.let { tenantId ->
            view?.setLoading(true, false)
            userService.autoLinkTenant(tenantId)
                    .then { updateView() }
                    .catchError {
                        tenantService.fetchDetail(tenantId)
                                .then { tenant ->
                                    coordinator.linkAccountIntent(tenant)?.let {
                                        navigationManager.show(it, NavigationAnimation.present)
                                    }
                                }
                        .always { updateView() }
                    }
        }
    }

    /**
     * Shows the service's success message, or the error, in the message bar.
     */
    fun validateAccount() {
        userService.resendValidationEmail()
                .then {
                    messageBarManager.showSuccess(it)
                }
                .catchError {
                    messageBarManager.showError(it)
                }
    }

    /**
     * Pushes the profile editor, which is reached from the user-without-email mode.
     */
    fun changeMail() {
        coordinator.editProfileIntent()?.let {
            navigationManager.show(it, NavigationAnimation.push)
        }
    }

    /**
     * The callback receives the redemption result. Its first voucher is applied to the cart, and
     * any wallet recharge switches the selection to the wallet method.
     */
    fun codeRedeem() {
        coordinator.codeRedeemIntent {
            it.vouchers.firstOrNull()?.let { voucher ->
                interactor.selectVoucher(voucher)
            }
            if (it.walletRecharges.isNotEmpty()) {
                selectWallet()
            }
        }?.let {
            navigationManager.show(it, NavigationAnimation.push)
        }

        // Sent whenever an intent exists, even if the coordinator gave no intent to show.
        paymentIntent?.let { paymentIntent ->
            appEventManager.sendEvent(AppEvent.paymentSelectorCodeRedemption(delegate, paymentIntent))
        }
    }

    // region TENANT
    fun allowTenantCommunications(value: Boolean) {
        // Only stored here. It is sent to the server by updateTenantCommunications after a
        // successful payment.
        acceptsTenantCommunications = value
    }

    /**
     * Cancelable informational dialog, shown after an automatic tenant link succeeds in
     * autoLinkUser.
     */
    fun showAutoLinkMessage() {
        val intent = DialogIntent()
                .title(R.string.tenant_autolink_alert_title)
                .message(R.string.tenant_autolink_alert_message)
                .positiveAction(R.string.done_button)
                .cancelable(true)
        navigationManager.show(intent, DialogAnimation.standard)
    }
    // endregion

    // region OFFERS
    fun selectOffer(offerItem: PaymentOfferItem) {
        (offerItem.data as? Offer)?.let { offer ->
            coordinator.offerDetailIntent(offer)?.let {
                navigationManager.show(it)

                val offerIndex = interactor.offers.indexOfOrNull(offer) ?: 0
                appEventManager.sendEvent(AppEvent.offerPaymentSelectorOpen(offer, offerIndex, "Paymentselector"))
            }
        }
    }
    // endregion

    // region PRODUCT_EXTRAS
    fun addOneExtra(item: PaymentProductExtraItem) {
        (item.data as? ProductExtra)?.let { extra ->
            val originalSelection = interactor.selectedProductExtras?.toMutableMap() ?: mutableMapOf()
            val quantity = (originalSelection[extra] ?: 0) + 1
            originalSelection[extra] = quantity

            interactor.updateProductExtras(originalSelection)
                    ?.catchError { error -> messageBarManager.showError(error) }
        }
    }

    /**
     * Example: a quantity of 2 becomes 1. A quantity of 1, or an extra that was never selected
     * (giving -1), is removed, so the map never holds zero or negative counts.
     */
    fun removeOneExtra(item: PaymentProductExtraItem) {
        (item.data as? ProductExtra)?.let { extra ->
            val originalSelection = interactor.selectedProductExtras?.toMutableMap() ?: mutableMapOf()
            val quantity = (originalSelection[extra] ?: 0) - 1
            if (quantity <= 0) {
                originalSelection.remove(extra)
            } else {
                originalSelection[extra] = quantity
            }

            interactor.updateProductExtras(originalSelection)
                    ?.catchError { error -> messageBarManager.showError(error) }
        }
    }

    /**
     * Opens the debt list, which is reached from the pending-debt mode.
     */
    fun payDebts() {
        coordinator.paymentDebtListIntent()?.let {
            navigationManager.show(it)
            appEventManager.sendEvent(AppEvent.debtListWillOpen("Checkout"))
        }
    }

    fun openPrivacySettings() {
        coordinator.privacySettingsIntent()?.let {
            navigationManager.show(it)
        }
    }
    // endregion
    // endregion

    // region PRIVATE_FUNCTIONS
    private fun reloadState() {
        if (interactor.status.value == PaymentSelectorInteractorStatus.loading
                || interactor.status.value == PaymentSelectorInteractorStatus.paying) {
            return
        }
        if (!authenticationService.isLoggedIn()) {
            interactor.reload()
            return
        }
        view?.setLoading(true, false)
        autoLinkUser().always {
            interactor.reload()
        }
    }

    /**
     * If the delegate names a tenant the user is not linked to, an automatic link is attempted and
     * its success is announced. A failed link is recovered with refreshUser's result. Otherwise
     * only the user is refreshed.
     */
    private fun autoLinkUser(): Promise<User> {
        val tenantId = delegate.tenantId
        if (tenantId != null && !tenantLinked) {
            return userService.autoLinkTenant(tenantId)
                    .then {
                        showAutoLinkMessage()
                    }
                    .fulfillOnError {
                        refreshUser()
                    }
        } else {
            return refreshUser()
        }
    }

    /**
     * Fetches the user again. When a user is already cached, a failed fetch still fulfils with
     * that cached user. Without a cached user, the error propagates to the caller.
     */
    private fun refreshUser(): Promise<User> {
        return resolve(2, 2.0) {
            val promise: Promise<User>
            val user = userService.user.value

            // avoid clearing the user if an error occurs
            if (user != null) {
                promise = userService.fetchUser()
                        .fulfillOnError(user)
            } else {
                promise = userService.fetchUser()
            }
            return@resolve promise
        }
    }

    /**
     * The delegate first gets a chance to approve or veto. Only on true does the interactor
     * process the payment and the start event get sent, naming the explicit method or else the
     * selected one. Without an intent nothing happens.
     */
    private fun startPayment(paymentMethod: PaymentMethod?) {
        paymentIntent?.let { paymentIntent ->
            delegate.startPaymentPromise(paymentIntent, paymentMethod)
                    .then { success ->
                        if (success) {
                            interactor.processPayment(paymentMethod)
                            appEventManager.sendEvent(AppEvent.paymentSelectorStart(delegate, paymentIntent, paymentMethod ?: interactor.selectedPaymentMethod))
                        }
                    }
        }
    }

    /**
     * The delegate handles the confirmation flow first. Then the stored tenant-communication
     * choice is sent, only now that the purchase succeeded.
     */
    private fun onPaymentSuccess(paymentIntent: PaymentIntent, paymentMethod: PaymentMethod) {
        delegate.processPaymentConfirmation(paymentIntent, view)
        appEventManager.sendEvent(AppEvent.paymentSelectorComplete(delegate, paymentIntent, paymentMethod))
        // update tenant marketing policy if user has selected it
        updateTenantCommunications()
    }

    /**
     * Called from the status observer when an intent exists. The delegate decides how the error is
     * presented.
     */
    private fun onPaymentError(paymentIntent: PaymentIntent, error: Exception) {
        delegate.processPaymentError(error, view)
        appEventManager.sendEvent(AppEvent.paymentSelectorError(delegate, paymentIntent, error))
    }

    /**
     * The Wallet overload passes the wallet object itself along with its id.
     */
    private fun walletRecharge(wallet: Wallet) {
        coordinator.rechargeWalletIntent(wallet.id, wallet, null, null)?.let {
            navigationManager.show(it, NavigationAnimation.present)
        }
    }

    /**
     * The MerchantWallet overload passes only a new Id built from the wallet's id value, with no
     * wallet object.
     */
    private fun walletRecharge(wallet: MerchantWallet) {
        coordinator.rechargeWalletIntent(Id(value = wallet.id.value), null, null, null)?.let {
            navigationManager.show(it, NavigationAnimation.present)
        }
    }

    /**
     * Selects the first method of wallet type, if any. Any error from the selection is not handled
     * here.
     */
    private fun selectWallet() {
        val method = interactor.paymentMethods.firstOrNull { method -> method.methodType == PaymentMethodType.wallet }
        if (method != null) interactor.selectPaymentMethod(method)
    }

    /**
     * Updates the server only when the user made an explicit choice, a tenant exists, and the
     * delegate allows tenant communications.
     */
    private fun updateTenantCommunications() {
        val selectedOption = acceptsTenantCommunications
        val tenantId = delegate.tenantId
        if (selectedOption != null && tenantId != null && delegate.allowsTenantCommunications) {
            userService.updateLinkedTenant(tenantId, selectedOption)
        }
    }
    // endregion

    // region VIEW
    internal fun updateView() {
        updateLoadingView()
        updatePaymentOptionsView()
        updateVouchersView()
        updateOffersView()
        updateProductExtrasView()
        updateTotalPrice()
        updateViewMode()
        updateSplitPaymentView()
    }

    /**
     * The first flag is on for loading, paying, canceling and completed. The second flag is on
     * only for paying or completed. Example: loading gives (true, false), paying gives (true,
     * true), loaded gives (false, false).
     */
    private fun updateLoadingView() {
        val status = interactor.status.value
        val completed = status is PaymentSelectorInteractorStatus.completed
        view?.setLoading(status == PaymentSelectorInteractorStatus.loading
                || status == PaymentSelectorInteractorStatus.paying
                || status == PaymentSelectorInteractorStatus.canceling || completed,
                status == PaymentSelectorInteractorStatus.paying || completed)
    }

    private fun updatePaymentOptionsView() {

        // While logged out, only the button title changes to the login label. The option list
        // keeps whatever it last showed.
        if (!authenticationService.isLoggedIn()) {
            view?.setActionTitle(Context.getString2(R.string.payment_selector_login_button))
            return
        }

        val paymentIntent = this.paymentIntent ?: return

        // Each method becomes a selector item or an action item. Methods that map to neither are
        // dropped.
        val paymentOptions = paymentIntent.availablePaymentMethods.mapNotNullCatching { mapToPaymentOptionItem(it) }
        val actionTitle = delegate.payActionTitle(paymentIntent)

        view?.setActionTitle(actionTitle)
        view?.setPaymentOptions(paymentOptions)
    }

    private fun updateVouchersView() {
        // Vouchers that map to null, such as when the intent has no cart, are dropped.
        val vouchers = interactor.vouchers.mapNotNullCatching { mapToVoucherItem(it) }
        view?.setVoucherOptions(vouchers)
    }

    private fun updateOffersView() {
        val offers = interactor.offers.map { mapToOfferItem(it) }
        view?.setOfferOptions(offers)
    }

    private fun updateProductExtrasView() {
        // Nothing is set when there are no extras. The first extra supplies the currency for the
        // zero starting total.
        interactor.productExtras.firstOrNull()?.let { currencyProductExtra ->
            val extras = interactor.productExtras.sortedBy { it.type }.map { mapToProductExtraItem(it) }
            val selectedExtras = interactor.selectedProductExtras ?: mapOf()
            val totalExtraPriceLabel =
                    selectedExtras.fold(Price(BigDecimal.ZERO, currencyProductExtra.price.currency)) { acc, element ->
                        acc + (element.key.price * element.value)
                    }.formattedDescription()
            view?.setProductExtras(extras, totalExtraPriceLabel)
        }
    }

    private fun updateTotalPrice() {
        // Reads the observable directly. The view keeps its previous total while the intent is
        // null.
        interactor.paymentIntent.value?.let { paymentIntent ->
            val totalPrice = paymentIntent.price.formattedDescription()
            view?.setTotalPrice(totalPrice)
        }
    }

    /**
     * Offers need both the remote config flag and the delegate's permission. The
     * tenant-communication section is allowed whenever the delegate names a tenant.
     */
    private fun updateItemInfoView() {
        view?.setAllowedOptions(
                allowedVouchers = delegate.allowsVouchers,
                allowedOffers = if (remoteConfig.showOffersInCheckout) delegate.allowsOffers else false,
                allowedTenantCommunication = delegate.tenantId != null,
                shouldShowCommunicationMessage = delegate.allowsTenantCommunications
        )
        infoView?.let { view?.setInfoView(it) }
    }

    private fun updateSplitPaymentView() {
        // Also passes the login state to the split payment section.
        splitPaymentView?.let { splitPaymentView -> view?.setSplitPaymentView(splitPaymentView, authenticationService.isLoggedIn()) }
    }
    // endregion

    // region VIEW_MODE
    private fun updateViewMode() {

        userService.user.value?.let { user ->
            val email = user.email ?: ""
            val tenantLinked: Boolean = this.tenantLinked
            // The in-memory choice wins. Otherwise the linked account's acceptsCommercial is
            // shown, which may be null.
            val tenantAccepted = this.acceptsTenantCommunications ?: run {
                delegate.tenantId?.let { tenantId ->
                    user.linkedAccount(tenantId)?.acceptsCommercial
                }
            }
            view?.setUserInfo(
                    email = email,
                    tenantLinked = tenantLinked,
                    tenantCommAccepted = tenantAccepted
            )

            val status = interactor.status.value
            val paymentIntent = this.paymentIntent

            when {
                // Identity comparison against the object status values.
                status === PaymentSelectorInteractorStatus.pendingDebt -> {
                    view?.setMode(PaymentSelectorViewMode.pendingDebt)
                    appEventManager.sendEvent(AppEvent.paymentSelectorUserPendingDebt(delegate))
                }
                status === PaymentSelectorInteractorStatus.privacyError ->
                    view?.setMode(PaymentSelectorViewMode.privacyError)
                user.email == null -> {
                    view?.setMode(PaymentSelectorViewMode.userWithoutEmail)
                    paymentIntent?.let {
                        appEventManager.sendEvent(AppEvent.paymentSelectorUserWithoutEmail(delegate, paymentIntent))
                    }
                }
                user.isEmailVerified != true -> {
                    view?.setMode(PaymentSelectorViewMode.userNotValidated)
                    paymentIntent?.let {
                        appEventManager.sendEvent(AppEvent.paymentSelectorUserNotValidated(delegate, paymentIntent))
                    }
                }
                else -> {
                    // error reasons
                    errorReason?.let { errorReason ->
                        if (status != PaymentSelectorInteractorStatus.loading &&
                                status != PaymentSelectorInteractorStatus.paying) {
                            // Setting error mode ends the method early with return, so the
                            // selector mode below is not applied.
                            view?.setMode(PaymentSelectorViewMode.error(errorReason))

                            appEventManager.sendEvent(AppEvent.paymentSelectorErrorReloading(delegate, paymentIntent, errorReason))
                            return
                        }
                    }

                    // keep the current mode when the operation was canceled
                    if (status !== PaymentSelectorInteractorStatus.canceled) {
                        view?.setMode(PaymentSelectorViewMode.selector)
                    }
                }
            }
            // Makes the let block non-null even when view is null, so the errorLogin branch runs
            // only when there is no user.
            Unit
        } ?: run {
            view?.setMode(PaymentSelectorViewMode.errorLogin)
            appEventManager.sendEvent(AppEvent.paymentSelectorUserNotRegistered(delegate))
        }
    }
    // endregion

    // region MAPPING
    private fun mapToPaymentOptionItem(paymentMethod: PaymentMethod): PaymentOptionItem? {
        return mapToPaymentMethodItem(paymentMethod) ?: mapToPaymentActionItem(paymentMethod)
    }

    /**
     * Returns an action only for cases the user must fix before paying with that method. Methods
     * that are directly usable return null.
     */
    private fun mapToPaymentActionItem(paymentMethod: PaymentMethod): PaymentActionItem? {
        val type = paymentMethod.methodType
        return when (type) {
            PaymentMethodType.wallet -> {
                val wallet = paymentMethod.data as? Wallet
                val price = paymentIntent?.price
                // Strictly below the price. Equal balance is handled as selectable by
                // mapToPaymentMethodItem.
                if (wallet != null && price != null && wallet.balance < price) {
                    PaymentActionItem(paymentMethod, type.description, paymentMethod.name,
                        Context.getString2(R.string.payment_selector_insufficient_balance, wallet.balance.formattedDescription()))
                } else {
                    null
                }
            }
            PaymentMethodType.merchantWallet -> {
                if (!tenantLinked) {
                    PaymentActionItem(paymentMethod, type.description, paymentMethod.name,
                        Context.getString2(R.string.payment_selector_merchant_wallet_link_required))
                } else {
                    val wallet = paymentMethod.data as? MerchantWallet
                    val price = paymentIntent?.price
                    if (wallet != null && price != null && wallet.balance < price) {
                        PaymentActionItem(paymentMethod, type.description, paymentMethod.name,
                            Context.getString2(R.string.payment_selector_insufficient_balance, wallet.balance.formattedDescription()))
                    } else {
                        null
                    }
                }
            }
            PaymentMethodType.quickPay -> {
                PaymentActionItem(paymentMethod, type.description,
                      Context.getString2(R.string.payment_selector_add_payment_method), subtitle = null)
            }
            else -> null
        }
    }

    /**
     * Returns null whenever a method is not directly payable. The selected flag compares ids with
     * the interactor's current selection.
     */
    private fun mapToPaymentMethodItem(paymentMethod: PaymentMethod): PaymentMethodSelectorItem? {
        val type = paymentMethod.methodType
        val selected = paymentMethod.id == interactor.selectedPaymentMethod?.id
        when (type) {
            PaymentMethodType.direct ->
                return PaymentMethodSelectorItem(paymentMethod, paymentMethod.name, null, R.drawable.ico_bono_club_assets, selected=selected)
            PaymentMethodType.cash -> {
                var subtitle: String? = null
                val user = userService.user.value
                // The cash hint is shown when there is no user or the user's phone yields null
                // from getNonEmpty.
                if (user?.phone?.getNonEmpty() == null) {
                    subtitle = Context.getString2(R.string.payment_selector_cash_description)
                }
                return PaymentMethodSelectorItem(paymentMethod, paymentMethod.name, subtitle,
                        R.drawable.ic_asset_payment_paycash, selected=selected)
            }
            PaymentMethodType.offer -> {
                val offerPurchase = paymentMethod.data as? OfferPurchase
                if (offerPurchase != null) {
                    val subtitle = Context.getString2(R.string.promotion_available_balance, offerPurchase.balance.formattedDescription())
                    return PaymentMethodSelectorItem(paymentMethod, paymentMethod.name, subtitle,
                            R.drawable.ic_asset_payment_promociones, selected=selected)
                }
            }
            PaymentMethodType.creditCard -> {
                val creditCard = paymentMethod.data as? CreditCard
                if (creditCard != null) {
                    return PaymentMethodSelectorItem(paymentMethod, creditCard.type.description, creditCard.maskedCardNumber,
                            creditCard.type.icon(), selected=selected)
                }
            }
            PaymentMethodType.wallet -> {
                val wallet = paymentMethod.data as? Wallet
                val price = paymentIntent?.price

                // Mirrors the action mapping: a balance equal to or above the price makes the
                // wallet selectable. Missing wallet data or price falls through to null.
                if (wallet != null && price != null && wallet.balance >= price) {
                    val subtitle = Context.getString2(R.string.payment_selector_sufficient_balance, wallet.balance.formattedDescription())
                    return PaymentMethodSelectorItem(paymentMethod, paymentMethod.name, subtitle,
                            R.drawable.ic_asset_payment_wallet_gardator, selected=selected)
                }
            }
            PaymentMethodType.merchantWallet -> {
                if (!tenantLinked) {
                    return null
                } else {
                    val wallet = paymentMethod.data as? MerchantWallet
                    val price = paymentIntent?.price

                    // A linked merchant wallet is rejected only when both wallet and price are
                    // known and the balance is short. Missing data still yields an item.
                    if (wallet != null && price != null && wallet.balance < price) {
                        return null
                    } else {
                        // Example: a wallet named differently from the method gives "<wallet name>
                        // - <balance>". The same name gives the balance alone. No wallet data
                        // gives the generic description.
                        val subtitle = if (wallet != null) {
                            if (wallet.name != paymentMethod.name) {
                                "${wallet.name} - ${wallet.balance.formattedDescription()}"
                            } else {
                                wallet.balance.formattedDescription()
                            }
                        } else {
                            Context.getString2(R.string.payment_selector_merchant_wallet_description)
                        }
                        return PaymentMethodSelectorItem(paymentMethod, paymentMethod.name, subtitle,
                                R.drawable.ic_asset_payment_wallet, selected=selected)
                    }
                }
            }
            PaymentMethodType.swish -> {
                val swishSubtitle = Context.getString2(R.string.payment_selector_swish_description)
                return PaymentMethodSelectorItem(paymentMethod, paymentMethod.name, swishSubtitle,
                        R.drawable.ic_asset_payment_swish_3, selected)
            }
            PaymentMethodType.ideal -> {
                return PaymentMethodSelectorItem(paymentMethod, paymentMethod.name, null,
                        R.drawable.ic_asset_payment_i_deal, selected)
            }
            PaymentMethodType.bancontact -> {
                return PaymentMethodSelectorItem(paymentMethod, paymentMethod.name, null,
                        R.drawable.ic_asset_payment_bancontact, selected)
            }
            PaymentMethodType.paytrail -> {
                return PaymentMethodSelectorItem(paymentMethod, paymentMethod.name, null,
                                R.drawable.ic_asset_payment_paytrail, selected = selected)
            }
            // quickPay is only offered as an action item, so it falls through to null here.
            PaymentMethodType.quickPay -> {
                // No PaymentMethodSelectorItem
            }
        }

        return null
    }

    private fun mapToVoucherItem(voucher: Voucher): PaymentVoucherItem? {
        // Returns null without an intent cart. A voucher counts as selected when its id matches
        // the cart's voucher or the cart item's voucher.
        paymentIntent?.cart?.let { cart ->
            val benefitName = voucher.name
                    ?: Context.getString2(R.string.payment_selector_generic_voucher_title)
            val currentCartVoucher = voucher.id == cart.voucherId ||
                    voucher.id == cart.item.voucherId

            val subtitle = voucher.expirationInfoMessage()
            val enabled = interactor.isVoucherValid(voucher)
            // The shown amount is the voucher's discount computed on the cart item's price, not on
            // the intent total.
            val amount = voucher.discount.discountPrice(cart.item.price).formattedDescription()

            return PaymentVoucherItem(voucher = voucher, name = benefitName, price = amount, isSelected = currentCartVoucher, subtitle = subtitle, isEnabled = enabled)
        }
        return null
    }

    private fun mapToOfferItem(offer: Offer): PaymentOfferItem {
        return PaymentOfferItem(offer = offer, title = offer.name, label = offer.price.formattedDescription())
    }

    private fun mapToProductExtraItem(extra: ProductExtra): PaymentProductExtraItem {
        val icon = extra.getIcon()
        val title = extra.name(delegate.paymentIntentRequest.getSportId())
        val price = "+${extra.price.formattedDescription()}"

        // Unselected extras show a quantity of 0. The title uses the sport id taken from the
        // delegate's payment request.
        val quantity = interactor.selectedProductExtras?.get(extra) ?: 0
        val minUnits = extra.minUnits
        val maxUnits = extra.maxUnits

        return PaymentProductExtraItem(
                productExtra = extra,
                icon = icon,
                title = title,
                price = price,
                quantity = quantity,
                minUnits = minUnits,
                maxUnits = maxUnits,
                warning = extraWarning(extra)
        )
    }

    /**
     * Only ball extras get a warning, and only when another registration has a positive count of
     * the same extra. All other cases return null.
     */
    private fun extraWarning(extra: ProductExtra): String? {
        when (extra.type) {
            ProductExtraType.balls -> {
                return interactor.otherRegistrationProductExtras[extra]?.let {
                    if (it > 0) {
                        localize(R.string.payment_selector_extra_purchased_by_other_player)
                    } else {
                        null
                    }
                }
            }
            else -> {
            }
        }
        return null
    }
    // endregion
}
