/*
 * Builds and handles the list of payment methods for the current payment intent. isStored splits
 * the available methods into two groups, and each method then becomes either a directly selectable
 * option item or an action item that needs another step; option items are tried first. Tapping an
 * option selects the method through the interactor and closes the screen on success. Tapping an
 * action item tops up a wallet, opens a merchant wallet or tries to load the tenant's users. While
 * resumed, the presenter reloads the interactor and re-renders on intent and status updates, and
 * it dismisses itself on error, completion or cancellation.
 */
package com.gardator.modules.payment.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.minus
import com.dalsatia.model.generic.zero
import com.dalsatia.model.payment.CreditCard
import com.dalsatia.model.payment.MerchantWallet
import com.dalsatia.model.payment.OfferPurchase
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentMethod
import com.dalsatia.model.payment.PaymentMethodType
import com.dalsatia.model.payment.Wallet
import com.dalsatia.model.payment.WalletType
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.promise.Promise
import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.modules.payment.extensions.formatBalance
import com.gardator.modules.payment.extensions.baseIcon
import com.gardator.modules.payment.interactor.PaymentInteractor
import com.gardator.modules.payment.interactor.PaymentInteractorStatus
import com.gardator.modules.payment.view.IPaymentMethodsView
import com.gardator.modules.payment.view.PaymentMethodActionItem
import com.gardator.modules.payment.view.PaymentMethodItem
import com.gardator.modules.payment.view.PaymentMethodOptionItem
import com.gardator.modules.payment.view.PaymentMethodsViewState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.R
import com.synedor.utils.Context

/**
 * Cards, offers, wallets and merchant wallets go into the stored group, and every other type goes
 * into the other group. The when is an expression without else, so adding a PaymentMethodType
 * breaks the build until the new type is placed here.
 */
private fun PaymentMethod.isStored(): Boolean {
    return when (this.methodType) {
        PaymentMethodType.creditCard,
        PaymentMethodType.offer,
        PaymentMethodType.wallet,
        PaymentMethodType.merchantWallet -> true
        PaymentMethodType.bancontact,
        PaymentMethodType.cash,
        PaymentMethodType.direct,
        PaymentMethodType.googlePay,
        PaymentMethodType.ideal,
        PaymentMethodType.paypal,
        PaymentMethodType.paytrail,
        PaymentMethodType.quickPay,
        PaymentMethodType.swish -> false
    }
}

class PaymentMethodsPresenter(private val appEventManager: IAppEventManager,
                                       private val interactor: PaymentInteractor,
                                       private val externalIntentProvider: PaymentIntentProvider.External,
                                       private val internalIntentProvider: PaymentIntentProvider.Internal,
                                       private val messageBarManager: IMessageBarManager,
                                       private val navigationManager: INavigationManager,
                                       private val tenantService: ITenantService,
                                       private val userService: IUserService,
                                       private val disableGardatorWalletTopup: Boolean) :
    Presenter<IPaymentMethodsView>() {
    private val disposal = Disposal()
    /**
     * Read live from the interactor on each access, so every check sees the latest intent, or null
     * before one has loaded.
     */
    private val paymentIntent: PaymentIntent?
        get() = interactor.intentLiveData.value
    /**
     * Shows nothing when the external provider returns no intent for the tenant.
     */
    private fun presentTenantIntent(tenant: Tenant) {
        val intent = externalIntentProvider.openTenantPayment(tenant)

        if (intent != null) {
            navigationManager.show(intent, animation = NavigationAnimation.present)
        }
    }

    private fun refreshViewAfterTenant() {
        updateView()
    }

    /**
     * Action items cover the cases that need a step before paying: quickPay in every case, a
     * wallet whose balance is below the price, and a merchant wallet when the user has no linked
     * tenant account or when the balance falls short. All other types yield null here and get
     * their item, if any, from createOptionItem.
     */
    private fun createActionItem(method: PaymentMethod): PaymentMethodActionItem? {
        return when (method.methodType) {
            PaymentMethodType.cash -> null

            PaymentMethodType.offer -> null

            PaymentMethodType.creditCard -> null

            PaymentMethodType.direct -> null

            PaymentMethodType.swish -> null

            PaymentMethodType.ideal -> null

            PaymentMethodType.bancontact -> null

            PaymentMethodType.paytrail -> null

            PaymentMethodType.quickPay -> PaymentMethodActionItem(
                data = method,
                icon = R.drawable.W0,
                name = Context.getString2(com.gardator.modules.payment.R.string.l0),
                description = null,
                actionIcon = null
            )

            PaymentMethodType.wallet -> {
                val wallet = method.data as? Wallet
                val price = paymentIntent?.price

                // The check is strictly below the price, and createOptionItem takes balances equal
                // to or above it. So a wallet with data and a price lands in exactly one of the
                // two builders, and a missing price yields no item at all.
                if (wallet != null && price != null && wallet.balance < price) {
                    PaymentMethodActionItem(
                        data = method,
                        icon = R.drawable.eb,

                        name = method.name,

                        description = Context.getFormattedString(
                            com.gardator.modules.payment.R.string.n0,
                            wallet.balance.formatCurrency()
                        ),
                        actionIcon = R.drawable.k6
                    )
                } else null
            }

            PaymentMethodType.merchantWallet -> {
                // Without a linked account, the item shows a fixed description whatever the
                // balance is; tapping it runs loadUser through handleActionItem.
                if (!isUserInTenant()) {
                    PaymentMethodActionItem(
                        data = method,
                        icon = R.drawable.db,

                        name = method.name,

                        description = Context.getString2(com.gardator.modules.payment.R.string.p0),
                        actionIcon = R.drawable.d6
                    )
                } else {
                    val wallet = method.data as? MerchantWallet

                    // An action item appears only when the data is a MerchantWallet and its
                    // balance falls short. A sufficient balance or unreadable wallet data gives no
                    // action item.
                    if (!isUserInTenant() || wallet == null || hasSufficientMerchantWallet(
                            method
                        )
                    )
                        null
                    else PaymentMethodActionItem(
                        data = method,
                        icon = R.drawable.db,

                        name = method.name,

                        description = Context.getFormattedString(
                            com.gardator.modules.payment.R.string.n0,
                            wallet.balance.formatCurrency()
                        ),
                        actionIcon = R.drawable.k6
                    )
                }
            }
            PaymentMethodType.paypal -> null
            PaymentMethodType.googlePay -> null
        }
    }

    /**
     * Options win over actions, so a method that qualifies as an option never becomes an action
     * item. Null from both builders leaves the method without an item.
     */
    private fun mapToItem(method: PaymentMethod): PaymentMethodItem? {
        return createOptionItem(method) ?: createActionItem(method)
    }

    /**
     * Option items can be paid straight away by selecting them. The result is null where the
     * method needs an action step or lacks the data it needs, for example a wallet short of the
     * price or an offer without OfferPurchase data.
     */
    private fun createOptionItem(method: PaymentMethod): PaymentMethodOptionItem? {
        return when (method.methodType) {
            PaymentMethodType.wallet -> {
                val wallet = method.data as? Wallet
                val price = paymentIntent?.price

                // Example: a balance of 20.00 against a price of 20.00 is an option, while 19.99
                // falls through to createActionItem.
                if (wallet != null && price != null && wallet.balance >= price) {
                    PaymentMethodOptionItem(
                        data = method,
                        icon = R.drawable.eb,

                        name = method.name,

                        description = Context.getFormattedString(
                            com.gardator.modules.payment.R.string.v0,
                            wallet.balance.formatCurrency()
                        )
                    )
                } else null
            }

            PaymentMethodType.merchantWallet -> {
                // Needs both a linked tenant account and enough balance according to
                // hasSufficientMerchantWallet.
                if (!isUserInTenant()) null
                else {
                    val wallet = method.data as? MerchantWallet

                    if (!hasSufficientMerchantWallet(method)) {
                        null
                    } else {
                        // The description joins the wallet name and balance only when the wallet's
                        // name differs from the method's name, so the name is not shown twice.
                        PaymentMethodOptionItem(
                            data = method,
                            icon = R.drawable.db,

                            name = method.name,

                            description = if (wallet != null) if (wallet.name != method.name) "${wallet.name} - ${wallet.balance.formatCurrency()}" else wallet.balance.formatCurrency()
                                        else
                                        Context.getString2(com.gardator.modules.payment.R.string.o0))
                    }
                }
            }

            // Cash shows the user's phone when it is set and non-empty, and a fixed string
            // otherwise.
            PaymentMethodType.cash -> PaymentMethodOptionItem(
                data = method,
                icon = R.drawable.j2,

                name = method.name,

                description = userService.user.value?.phone?.getNonEmpty()
                    ?: Context.getString2(com.gardator.modules.payment.R.string.m0)
            )

            PaymentMethodType.offer -> {
                val offer = method.data as? OfferPurchase

                if (offer == null) {
                    null
                } else {
                    PaymentMethodOptionItem(
                        data = method,
                        icon = R.drawable.Qa,

                        name = method.name,

                        description = Context.getFormattedString(
                            com.gardator.modules.payment.R.string.q0,
                            offer.balance.formatBalance()
                        )
                    )
                }
            }

            PaymentMethodType.creditCard -> {
                // A card method without CreditCard data returns null from the whole function. The
                // row uses the card type's icon and description in place of the method name.
                val card = (method.data as? CreditCard) ?: return null
                PaymentMethodOptionItem(
                    data = method,
                    icon = card.cardType.baseIcon,
                    name = card.cardType.description,
                    description = card.maskedCardNumber
                )
            }

            PaymentMethodType.direct -> PaymentMethodOptionItem(
                data = method,
                icon = R.drawable.c2,

                name = method.name,

                description = null
            )

            PaymentMethodType.swish -> PaymentMethodOptionItem(
                data = method,
                icon = R.drawable.Pa,

                name = method.name,
                description = Context.getString2(com.gardator.modules.payment.R.string.w0),
            )

            PaymentMethodType.ideal -> PaymentMethodOptionItem(
                data = method,
                icon = R.drawable.l6,

                name = method.name,
                description = null,
            )
            PaymentMethodType.bancontact -> PaymentMethodOptionItem(
                data = method,
                icon = R.drawable.L1,

                name = method.name,
                description = null,
            )
            PaymentMethodType.paytrail -> PaymentMethodOptionItem(
                data = method,
                icon = R.drawable.M1,

                name = method.name,
                description = null,
            )
            // quickPay never gets an option item, so it always reaches createActionItem.
            PaymentMethodType.quickPay -> null
            PaymentMethodType.paypal ->
                PaymentMethodOptionItem(
                data = method,
                icon = R.drawable.D9,

                name = method.name,
                description = null
            )

            PaymentMethodType.googlePay -> PaymentMethodOptionItem(
                data = method,
                icon = R.drawable.C2,
                name = method.name,
                description = null,
            )
        }
    }

    // The merchant wallet must cover the price minus the commission (none if the intent has no commission)
    private fun hasSufficientMerchantWallet(method: PaymentMethod): Boolean {
        // Example: a price of 20.00 with a commission of 2.00 needs a balance of at least 18.00,
        // and without a commission it needs 20.00. Missing wallet data or a missing price counts
        // as insufficient.
        val wallet = method.data as? MerchantWallet
        val price = paymentIntent?.price

        if (wallet == null || price == null) return false

        val commission = paymentIntent?.commission

        return wallet.balance >= price - (commission ?: price.zero())
    }

    /**
     * Wallets and merchant wallets lead to other screens instead of paying; every other type is
     * paid directly through selectPaymentMethod.
     */
    private fun handleActionItem(item: PaymentMethodActionItem) {
        val method = (item.data as? PaymentMethod) ?: return

        when (method.methodType) {
            PaymentMethodType.cash -> selectPaymentMethod(method)

            PaymentMethodType.offer -> selectPaymentMethod(method)

            PaymentMethodType.creditCard -> selectPaymentMethod(method)

            PaymentMethodType.direct -> selectPaymentMethod(method)

            PaymentMethodType.swish -> selectPaymentMethod(method)

            PaymentMethodType.ideal -> selectPaymentMethod(method)

            PaymentMethodType.bancontact -> selectPaymentMethod(method)

            PaymentMethodType.paytrail -> selectPaymentMethod(method)

            PaymentMethodType.quickPay -> selectPaymentMethod(method)

            PaymentMethodType.wallet -> {
                val wallet = method.data as? Wallet ?: return
                openWallet(wallet)
            }

            PaymentMethodType.merchantWallet -> {
                // Without a linked account, tapping tries to load the tenant's users instead of
                // paying.
                if (!isUserInTenant()) {
                    loadUser()
                    return
                } else {
                    val wallet = method.data as? MerchantWallet

                    // With enough balance the tap does nothing, since that state makes mapToItem
                    // produce an option item instead.
                    if (wallet != null && !hasSufficientMerchantWallet(
                            method
                        )
                    ) {
                        openMerchantWallet(wallet)
                    }
                }
            }
            PaymentMethodType.paypal -> selectPaymentMethod(method)
            PaymentMethodType.googlePay -> selectPaymentMethod(method)
        }
    }

    /**
     * Google Pay first waits on interactor.paymentOptions and throws a localized error when the
     * result is false; every other method starts from an already fulfilled Promise(Unit). The
     * method is then selected on the interactor, and the screen closes once that succeeds. Errors
     * go to the message bar.
     */
    private fun selectPaymentMethod(paymentMethod: PaymentMethod) {
        checkGooglePayReady(paymentMethod)
            .flatMap { payWithMethod(paymentMethod, it) }
            .discard()
            .onFulfilled { closeAfterPayment(it) }
            .fail(messageBarManager::reportError)
    }

    /**
     * The Unit parameter only fits the flatMap signature; the interactor call receives just the
     * method.
     */
    private fun payWithMethod(paymentMethod: PaymentMethod, unit: Unit) = interactor.selectPaymentMethod(paymentMethod)

    private fun closeAfterPayment(unit: Unit) {
        view?.let { navigationManager.dismiss(it) }
    }

    private fun handleOptionItem(item: PaymentMethodOptionItem) {
        val method = item.data as? PaymentMethod ?: return
        selectPaymentMethod(method)
    }

    /**
     * Items are built even in the loading state, so the view can show them while it waits. A null
     * intent gives an empty list.
     */
    private fun updateView() {
        val methods = paymentIntent?.availablePaymentMethods ?: listOf()
        val storedItems = methods.filter { it.isStored() }.mapNotNullCatching(::mapToItem)
        val otherItems = methods.filterNot { it.isStored() }.mapNotNullCatching(::mapToItem)

        // Loading covers both cases: no intent yet, and a busy interactor.
        if (paymentIntent == null || interactor.isBusy) {
            view?.renderMethods(
                PaymentMethodsViewState.loading(storedItems, otherItems)
            )
        } else {
            view?.renderMethods(
                PaymentMethodsViewState.loaded(storedItems, otherItems)
            )
        }
    }

    private fun onIntentChanged(intent: PaymentIntent?) {
        updateView()
    }

    /**
     * A null status is ignored. Error, completed and canceled each close the screen after
     * re-rendering; any other status only re-renders.
     */
    private fun onStatusChanged(status: PaymentInteractorStatus?) {
        status ?: return
        updateView()

        when (status) {
            is PaymentInteractorStatus.error ->
                view?.let { navigationManager.dismiss(it, true) }
            is PaymentInteractorStatus.completed ->
                view?.let { navigationManager.dismiss(it, true) }
            PaymentInteractorStatus.canceled ->
                view?.let { navigationManager.dismiss(it, true) }
            else -> {}
        }
    }

    private fun openMerchantWallet(wallet: MerchantWallet) {
        // A merchant wallet is opened by wrapping its merchantWalletId value in an Id. Unlike
        // openWallet, no wallet object is passed.
        val intent = internalIntentProvider.openWalletPaymentById(
            Id(wallet.merchantWalletId.value),
            null,
            null,
            null
        )
        navigationManager.show(intent, animation = NavigationAnimation.present)
    }

    private fun openWallet(wallet: Wallet) {
        // Top-up is blocked for WalletType.gardator wallets when the flag is set. The item is
        // still listed, so the tap does nothing.
        if (wallet.type == WalletType.gardator && disableGardatorWalletTopup) {
            return
        }

        val intent = internalIntentProvider.openWalletPaymentById(
            wallet.id,
            wallet,
            null,
            null
        )
        navigationManager.show(intent, animation = NavigationAnimation.present)
    }

    private fun checkGooglePayReady(paymentMethod: PaymentMethod): Promise<Unit> {
        if (paymentMethod.methodType != PaymentMethodType.googlePay) return Promise(Unit)

        val error = Exception(Context.getString2(com.gardator.modules.payment.R.string.l))

        return interactor.paymentOptions.onFulfilled {
            if (!it) throw error
        }.discard()

    }

    /**
     * True only when the delegate names a tenant, a user is loaded and that user has a linked
     * account for the tenant. Any missing piece gives false.
     */
    private fun isUserInTenant(): Boolean {
        val tenantId =
            interactor.delegate.tenantId ?: return false

        val user = userService.user.value ?: return false

        return user.getLinkedAccount(tenantId) != null
    }

    /**
     * Does nothing without a tenant id. Only the failure path is handled here: it fetches the
     * tenant, shows that tenant's external payment screen, and re-renders whether or not the fetch
     * succeeds.
     */
    private fun loadUser() {
        val tenantId = interactor.delegate.tenantId ?: return

        userService.fetchTenantUsers(tenantId)
            .fail { error -> onUserLoadError(tenantId, error) }
    }

    private fun onUserLoadError(tenantId: TenantId, error: Exception) {
        tenantService.fetchTenant(tenantId)
            .onFulfilled { presentTenantIntent(it) }
            .always { refreshViewAfterTenant() }
    }

    /**
     * Items that are neither action items nor option items are ignored.
     */
    fun onItemClicked(item: PaymentMethodItem) {
        val actionItem = item as? PaymentMethodActionItem
        val optionItem = item as? PaymentMethodOptionItem

        if (actionItem != null) handleActionItem(actionItem)
        else if (optionItem != null) {
            handleOptionItem(optionItem)
        }
    }

    override fun onPause() {
        super.onPause()

        disposal.disposeAll()
    }

    override fun onResume() {
        super.onResume()

        // Reload runs on every resume, before the observers are attached. Intent updates skip
        // their first emission, while status uses plain observe. onPause clears both, so each
        // resume starts with exactly one pair of observers.
        interactor.reload()

        interactor
            .intentLiveData
            .observeSkippingFirst { onIntentChanged(it) }
            .addTo(disposal)

        interactor
            .status
            .observe { onStatusChanged(it) }
            .addTo(disposal)
    }
}
