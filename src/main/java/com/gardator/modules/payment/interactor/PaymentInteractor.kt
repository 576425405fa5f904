/*
 * Runs one payment flow. A load fetches the user, then the payment intent, product extras and
 * commission rule, and exposes the intent through intentLiveData and progress through status.
 * reload and the intent-changing actions submit their work to one shared ExecutorQueue. Each
 * action needs an intent that is already loaded, marks status as updating or paying while it runs,
 * and then settles on loaded, completed or an error. Most intent changes pass through
 * updatePaymentIntent, which publishes the intent and picks a default payment method when no valid
 * one is selected. Network errors that carry certain server statuses map to dedicated statuses
 * instead of a generic error.
 */
package com.gardator.modules.payment.interactor

import com.gardator.common_utils.model.IComponentActivity
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.CommissionRule
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentIntentStatus
import com.dalsatia.model.payment.PaymentMethod
import com.dalsatia.model.payment.ProductExtra
import com.dalsatia.model.payment.ProductExtraType
import com.dalsatia.model.payment.Voucher
import com.dalsatia.model.people.User
import com.dalsatia.model.people.UserVisibility
import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.ICommissionRuleService
import com.dalsatia.service.IProductService
import com.dalsatia.service.IUserService
import com.dalsatia.service.IVoucherService
import com.dalsatia.service.request.PaymentIntentRequest
import com.dalsatia.model.payment.PaymentIntentSplitItemRequest
import com.gardator.foundation.executor.ExecutorQueue
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.ResultTuple3
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.foundation.promise.retry
import com.gardator.modules.payment.manager.IPaymentManager
import com.gardator.modules.payment.manager.PaymentException
import com.gardator.modules.payment.model.IPaymentDelegate
import java.lang.ref.WeakReference

/**
 * True only for the three in-progress statuses: paying, updating and canceling. The when names
 * every subclass and has no else, so adding a status makes this fail to compile until it is placed
 * here.
 */
private val PaymentInteractorStatus.isChanging
    get() = when (this) {
        is PaymentInteractorStatus.paying,
        is PaymentInteractorStatus.updating,
        is PaymentInteractorStatus.canceling ->  true

        PaymentInteractorStatus.notLoggedIn,
        PaymentInteractorStatus.pendingDebt,
        PaymentInteractorStatus.loading,
        PaymentInteractorStatus.loaded,
        is PaymentInteractorStatus.error,
        PaymentInteractorStatus.canceled,
        PaymentInteractorStatus.privacyError,
        is PaymentInteractorStatus.completed,
        PaymentInteractorStatus.preauthExpirationError,
        PaymentInteractorStatus.onlyCashAllowed   -> false
    }
/**
 * reload reads this to let a load through while work is still queued, and isBusy reads it as well.
 */
val PaymentInteractorStatus.isError
    get() = this is PaymentInteractorStatus.error

/**
 * delegate supplies the payment request, the tenant id, paymentPromise and the flags that steer
 * loading: requiresPublicProfile, requiresTenantAccount and isPromotionApplicable.
 */
class PaymentInteractor(
    val delegate: IPaymentDelegate,
    private val paymentManager: IPaymentManager,
    private val authenticationService: IAuthenticationService,
    private val commissionRuleService: ICommissionRuleService,
    private val productService: IProductService,
    private val userService: IUserService,
    private val voucherService: IVoucherService,
    private val refreshPaymentRetries: Int = 2 // Number of retries when refreshing the payment intent
) {

    /**
     * Stays null until first written, and isActionAllowed treats null as allowing any action.
     */
    val status = ThreadMutableLiveData<PaymentInteractorStatus>()

    /**
     * null means no intent exists yet, so refreshPaymentIntent creates one and runWithIntent
     * rejects actions.
     */
    val intentLiveData = ThreadMutableLiveData<PaymentIntent>()
    /**
     * Filled only by reservation and match fetches and kept from the last successful fetch.
     */
    var productExtras = listOf<ProductExtra>()
        private set
    /**
     * selectVoucher sets this before its queued work runs, and loadVouchers clears it when the
     * loaded list no longer holds that id.
     */
    var selectedVoucherId: Id? = null
        private set
    /**
     * Stays null until loadVouchers first finishes, and a failed fetch recovers with the previous
     * list.
     */
    var vouchers: List<Voucher>? = null
        private set
    /**
     * Consent chosen through setEnabledSetting. While it is null, isAccountEnabled falls back to
     * the linked account and processPayment sends no consent.
     */
    private var acceptsCommercial: Boolean? = null
    private var pendingItems: List<Any> = emptyList()
    /**
     * Cached after the first successful fetch, and loadCommissionRule fetches only while it is
     * null.
     */
    private var commissionRule: CommissionRule? = null
    /**
     * Becomes true after a successful refreshUser and is never reset, so later loads reuse the
     * cached user.
     */
    private var userRefreshed = false

    /**
     * Its emptiness gates reload and its size feeds isBusy.
     */
    private val queue = ExecutorQueue()

    /**
     * Starts a full load unless a blocking status, pending work, login or profile visibility stops
     * it. A stop either sets a status or returns without any change.
     */
    fun reload() {
        if (!isActionAllowed()) {
            return
        }
        // While other work is queued, only an error status lets a new load through
        if (!queue.isEmpty()) {
            val current = status.value
            if (current == null || !current.isError) {
                return
            }
        }
        // A user who is not logged in gets notLoggedIn here, and nothing is queued.
        if (!authenticationService.isLoggedIn) {
            status.postValue(PaymentInteractorStatus.notLoggedIn)
            return
        }
        // When a public profile is required, a null user also fails this check, because null never
        // equals publicProfile.
        if (delegate.requiresPublicProfile && user?.profileVisibility != UserVisibility.publicProfile) {
            status.setValue(PaymentInteractorStatus.privacyError)
            return
        }
        queue.submit { reloadPaymentData() }
    }

    /**
     * The user loads first, then the joined intent, extras and commission loads. Success maps to
     * completed or loaded, and failure maps to the status chosen by handleLoadError.
     */
    private fun reloadPaymentData(): Promise<ResultTuple3<PaymentIntent, List<ProductExtra>, Unit>> {
        status.postValue(PaymentInteractorStatus.loading)
        return loadUser().flatMap { _ ->
            loadPaymentStatusDependencies()
        }.onFulfilled { tuple ->
            applyLoadedState(tuple)
        }.fail { error ->
            handleLoadError(error)
        }
    }

    /**
     * Server statuses are checked in this order. Any other error, including one that is not a
     * network error, becomes error with no payment method.
     */
    private fun handleLoadError(error: Exception) {
        when {
            isPendingDebt(error) -> status.postValue(PaymentInteractorStatus.pendingDebt)
            isPreauthExpired(error) -> status.postValue(PaymentInteractorStatus.preauthExpirationError)
            isCashNotAllowed(error) -> status.postValue(PaymentInteractorStatus.onlyCashAllowed)
            else -> status.postValue(PaymentInteractorStatus.error(error, null))
        }
    }

    /**
     * Only the first element of the tuple, the intent, decides the status. A succeeded intent
     * reports the method whose id matches selectedPaymentMethodId, or null if none matches.
     */
    private fun applyLoadedState(tuple: ResultTuple3<PaymentIntent, List<ProductExtra>, Unit>) {
        val (intent) = tuple
        if (intent.status == PaymentIntentStatus.succeeded) {
            val paymentMethod = intent.availablePaymentMethods.firstOrNull { it.id == intent.selectedPaymentMethodId }
            status.postValue(PaymentInteractorStatus.completed(paymentMethod))
        } else {
            status.postValue(PaymentInteractorStatus.loaded)
        }
    }

    /**
     * Only the intent chain can reject the join. Extras and commission failures resolve to
     * defaults through thenReturn, so they never block loading.
     */
    private fun loadPaymentStatusDependencies() = whenAll(
                refreshPaymentIntentWithRetry()
                    .flatMap {
                        // Voucher reconciliation needs the refreshed intent, and its result is
                        // published through updatePaymentIntent before the join completes.
                        refreshSelectedVoucher(it)
                    }.flatMap {
                        updatePaymentIntent(it)
                    },
                loadProductExtras(),
                loadCommissionRule()
            )

    /**
     * Sends partner id pairs for the current intent. The result is published directly, without
     * updatePaymentIntent, and status returns to loaded whether the call succeeds or fails.
     */
    fun applyPartners(partnersData: List<Pair<Id, Id>>) = runWithIntent { intent ->
        status.postValue(PaymentInteractorStatus.updating)
        paymentManager.processPartnersData(intent, partnersData).onFulfilled {
            intentLiveData.setValue(it)
        }.always {
            status.postValue(PaymentInteractorStatus.loaded)
        }
    }

    /**
     * The server status is compared in upper case, so its case does not matter. A non-network
     * exception or a missing status gives false, and the next two checks work the same way.
     */
    private fun isPendingDebt(it: Exception): Boolean {
        val network = it as? AnemoneException.network
        return network?.serverMessage?.status?.uppercase() == "PENDING_DEBT"
    }

    private fun isPreauthExpired(it: Exception): Boolean {
        val network = it as? AnemoneException.network
        return network?.serverMessage?.status?.uppercase() == "PREAUTHORIZATION_EXPIRATION"
    }

    private fun isCashNotAllowed(it: Exception): Boolean {
        val network = it as? AnemoneException.network
        return network?.serverMessage?.status?.uppercase() == "PAYMENT_INTENT_CASH_NOT_ALLOWED"
    }

    /**
     * Blocks new work while a change or load is running, and after completed, preauth expiry or
     * cash-only. Listing every status without else makes a new status fail to compile until it is
     * handled here.
     */
    private fun isActionAllowed() = when (status.value ?: return true) {
        PaymentInteractorStatus.paying, PaymentInteractorStatus.canceling, is PaymentInteractorStatus.completed -> false
        PaymentInteractorStatus.preauthExpirationError -> false
        PaymentInteractorStatus.onlyCashAllowed -> false
        PaymentInteractorStatus.updating -> false
        PaymentInteractorStatus.loading -> false
        PaymentInteractorStatus.pendingDebt -> true
        PaymentInteractorStatus.loaded -> true
        PaymentInteractorStatus.notLoggedIn -> true
        PaymentInteractorStatus.canceled -> true
        is PaymentInteractorStatus.error -> true
        PaymentInteractorStatus.privacyError -> true
    }

    /**
     * Once a refresh has succeeded, this returns the cached user without a call. Otherwise it
     * refreshes, and on failure it recovers with the user captured before the call, which may be
     * null.
     */
    private fun loadUser(): Promise<User> {
        val user = user
        if (user != null && userRefreshed) {
            return Promise(user)
        }
        val tenantId = delegate.tenantId
        // Tenant users are fetched only when the tenant needs an account and the user has none
        // linked to it; the user is refreshed after that fetch, or after its failure.
        return if (delegate.requiresTenantAccount && tenantId != null && user?.getLinkedAccount(tenantId) == null) {
            userService.fetchTenantUsers(tenantId).flatMap {
                userService.refreshUser()
            }.thenFlat {
                userService.refreshUser()
            }.onFulfilled {
                userRefreshed = true
            }.recover {
                user
            }
        } else {
            userService.refreshUser().onFulfilled {
                userRefreshed = true
            }.recover {
                user
            }
        }
    }

    /**
     * Pays the current intent with the given method, which may be null. On success it posts
     * completed and, when both a consent choice and a tenant id exist, sends the consent without
     * waiting for that call's result.
     */
    fun processPayment(paymentMethod: PaymentMethod?) = runWithIntent { intent ->
        status.postValue(PaymentInteractorStatus.paying)
        paymentManager.process(intent, paymentMethod).flatMap {
            updatePaymentIntent(it)
        }.onFulfilled {
            status.postValue(PaymentInteractorStatus.completed(paymentMethod))
            val consent = acceptsCommercial
            val tenantId = delegate.tenantId
            if (consent != null && tenantId != null) {
                userService.setCommercialConsent(tenantId, consent)
            }
        }.fail { error ->
            intentLiveData.setValue(intent)
            // The intent from before the payment is restored first. A dismissal returns to loaded.
            // Any other failure is set as error before reload is called, since an error status is
            // what lets reload past its queued-work check.
            when (error) {
                PaymentException.dismissed -> status.postValue(PaymentInteractorStatus.loaded)
                else -> {
                    status.setValue(PaymentInteractorStatus.error(error, paymentMethod))
                    reload()
                }
            }
        }
    }

    /**
     * Only reservation and match requests fetch extras. A fetched list is stored in productExtras,
     * and callers read it from that field.
     */
    private fun loadProductExtras(): Promise<List<ProductExtra>> {
        return when (val model = delegate.paymentIntentRequest) {
            is PaymentIntentRequest.reservation -> {
                productService.fetchProducts(
                    model.cart.tenant.id,
                    model.cart.resource.sportId,
                    "CUSTOMER_MATCH",
                    ProductExtraType.all
                ).onFulfilled {
                    productExtras = it
                }.thenReturn(emptyList<ProductExtra>())
            }
            is PaymentIntentRequest.match -> {
                // Match requests use the match's own tenant, sport and product type.
                productService.fetchProducts(
                    model.match.tenant?.tenantId,
                    model.match.sportId,
                    model.match.productType ?: "",
                    ProductExtraType.all
                ).onFulfilled {
                    productExtras = it
                }.thenReturn(emptyList<ProductExtra>())
            }
            is PaymentIntentRequest.wallet,
            is PaymentIntentRequest.tournament,
            is PaymentIntentRequest.lesson,
            is PaymentIntentRequest.privateClass,
            is PaymentIntentRequest.academyClass,
            is PaymentIntentRequest.courseRegistration,
            is PaymentIntentRequest.coursePayment,
            is PaymentIntentRequest.recurringCourse,
            is PaymentIntentRequest.league,
            is PaymentIntentRequest.offer,
            is PaymentIntentRequest.debt -> {
                // Every other request type has no extras. The when names each type, so a new
                // request type must be handled here.
                Promise(emptyList())
            }
        }
    }

    /**
     * Returns Unit at once, with no fetch, when tenantId is null or a rule is already cached.
     */
    private fun loadCommissionRule(): Promise<Unit> {
        val tenantId = delegate.tenantId
        val currentCommission = commissionRule
        return if (tenantId != null && currentCommission == null) {
            commissionRuleService.fetchCommissionRule(tenantId).map {
                commissionRule = it
            }.thenReturn(Unit)
        } else {
            Promise(Unit)
        }
    }

    /**
     * The applied voucher comes from the cart, or else from its item. Example: with voucher A
     * applied and B selected, B gets applied. With A or null selected, the intent passes through
     * unchanged. Vouchers load first, so a selection no longer offered is dropped before the
     * comparison.
     */
    private fun refreshSelectedVoucher(intent: PaymentIntent): Promise<PaymentIntent> {
        val appliedVoucherId = intent.cart.voucherId ?: intent.cart.item.voucherId
        return if (appliedVoucherId == null && selectedVoucherId == null) {
            Promise(intent)
        } else {
            loadVouchers().flatMap { _ ->
                val voucherId = selectedVoucherId
                if (voucherId != null && appliedVoucherId != voucherId) {
                    paymentManager.applyVoucher(intent, voucherId)
                } else {
                    Promise(intent)
                }
            }
        }
    }

    /**
     * When promotions apply, this fetches vouchers, falls back to the previous list on failure,
     * and keeps selectedVoucherId only if the list still contains it. Without promotions the list
     * is emptied but the selection is left unchanged.
     */
    fun loadVouchers(): Promise<List<Voucher>> {
        return if (delegate.isPromotionApplicable) {
            voucherService.fetchVouchers(true, null).recover {
                vouchers
            }.onFulfilled { loaded ->
                vouchers = loaded
                val selectedVoucher = loaded.firstOrNull { it.id == selectedVoucherId }
                selectedVoucherId = selectedVoucher?.id
            }
        } else {
            vouchers = emptyList()
            Promise(emptyList())
        }
    }

    /**
     * Creates a new [PaymentIntent] from the request of the PaymentDelegate.
     *
     * @returns A [PaymentIntent] successfully created
     */
    private fun createPaymentIntent(): Promise<PaymentIntent> {
        return paymentManager.createPaymentIntent(delegate.paymentIntentRequest)
    }

    /**
     * Passes refreshPaymentRetries to retry. isRetryable, which is false for pending-debt and
     * preauth-expiry errors, decides which failures are retried.
     */
    private fun refreshPaymentIntentWithRetry(): Promise<PaymentIntent> {
        return retry(
            refreshPaymentRetries,
            2.0,
            { isRetryable(it) }
        ) { refreshPaymentIntent() }
    }

    private fun isRetryable(it: Exception) =
        !isPendingDebt(it) && !isPreauthExpired(it)


    /**
     * Handles the status of a refreshed payment. A canceled or failed payment is created again
     * unless the interactor is canceling or canceled.
     *
     * @param paymentIntentRefreshed: A [PaymentIntent] that was refreshed
     * @returns A [Promise] which resolves to a [PaymentIntent] on success or fails on error
     */
    private fun handleRefreshedStatus(
        paymentIntentRefreshed: PaymentIntent
    ): Promise<PaymentIntent> {
        return when (paymentIntentRefreshed.status) {
            PaymentIntentStatus.canceled, PaymentIntentStatus.failed -> {
                // Without this check, a refresh during canceling would create a fresh intent. The
                // new intent goes through updatePaymentIntent.
                if (status.value != PaymentInteractorStatus.canceling && status.value != PaymentInteractorStatus.canceled) {
                    val paymentIntentRequest = delegate.paymentIntentRequest
                    paymentManager.createPaymentIntent(paymentIntentRequest).flatMap {
                        updatePaymentIntent(it)
                    }
                } else {
                    Promise<PaymentIntent>(paymentIntentRefreshed)
                }
            }
            // All remaining statuses pass through unchanged, and listing each one keeps the when
            // exhaustive.
            PaymentIntentStatus.processing -> {
                Promise(paymentIntentRefreshed)
            }
            PaymentIntentStatus.requiresPaymentMethod -> {
                Promise(paymentIntentRefreshed)
            }
            PaymentIntentStatus.requiresPaymentMethodAction -> {
                Promise(paymentIntentRefreshed)
            }
            PaymentIntentStatus.requiresConfirmation -> {
                Promise(paymentIntentRefreshed)
            }
            PaymentIntentStatus.succeeded -> {
                Promise(paymentIntentRefreshed)
            }
        }
    }

    /**
     * With no intent yet, this waits for delegate.paymentPromise and then creates one from the
     * request. Otherwise it authorizes the existing intent and publishes it before checking its
     * status. Both paths go through updatePaymentIntent.
     */
    private fun refreshPaymentIntent(): Promise<PaymentIntent> {
        val intent = intentLiveData.value
        return if (intent == null) {
            delegate.paymentPromise.flatMap {
                createPaymentIntent()
            }.flatMap {
                updatePaymentIntent(it)
            }
        } else {
            paymentManager.authorizePayment(intent).flatMap {
                updatePaymentIntent(it)
            }.flatMap {
                handleRefreshedStatus(it)
            }
        }
    }

    /**
     * Publishes the intent first so that paymentMethods and selectedPaymentMethod read it. A
     * selection still among the available methods leaves the intent as it is. Otherwise the
     * manager's default is applied with payWithMethod and that result is published, but the
     * returned promise carries the intent that was passed in.
     */
    private fun updatePaymentIntent(intent: PaymentIntent): Promise<PaymentIntent> {
        intentLiveData.setValue(intent)
        val selectedPaymentMethod = selectedPaymentMethod
        if (selectedPaymentMethod != null && paymentMethods.contains(selectedPaymentMethod)) {
            return Promise(intent)
        }
        // Without a valid selection, fall back to the manager's default payment method
        val defaultPaymentMethod = paymentManager.getPaymentMethod(intent)
        return if (defaultPaymentMethod != null) {
            paymentManager.payWithMethod(intent, defaultPaymentMethod).onFulfilled {
                intentLiveData.setValue(it)
            }.thenReturn(intent)
        } else {
            Promise(intent)
        }
    }

    /**
     * Reads the intent when the queued action runs, not when it is submitted. With no intent, it
     * yields a promise holding PaymentException.invalidData.
     */
    private fun runWithIntent(block: (PaymentIntent) -> Promise<PaymentIntent>): Promise<PaymentIntent> =
        queue.submit {
            val intent = intentLiveData.value
            if (intent == null) {
                Promise<PaymentIntent>(PaymentException.invalidData)
            } else {
                block.invoke(intent)
            }
        }

    /**
     * Launches the payment of the current payment intent
     *
     * @param activityWeakRef: A weak reference to the activity that will launch the payment
     * activity.
     */
    fun launchPayment(activityWeakRef: WeakReference<IComponentActivity>) {
        // Does nothing when no intent is loaded.
        val paymentIntent = intentLiveData.value ?: return
        paymentManager.showPaymentActivity(activityWeakRef, paymentIntent)
    }

    /**
     * Change the selected [PaymentMethod]
     *
     * @param paymentMethod: A [PaymentMethod] to select
     */
    fun selectPaymentMethod(paymentMethod: PaymentMethod) = runWithIntent { intent ->
        status.postValue(PaymentInteractorStatus.updating)
        // Status returns to loaded whether or not the change succeeds.
        paymentManager.payWithMethod(
            intent,
            paymentMethod
        ).flatMap {
            updatePaymentIntent(it)
        }.always {
            status.postValue(PaymentInteractorStatus.loaded)
        }
    }

    /**
     * Change the selected [Voucher]
     *
     * @param voucher: A [Voucher] to select
     */
    fun selectVoucher(voucher: Voucher): Promise<PaymentIntent> {
        // Checked against the current list before the selection changes. A voucher that is not in
        // the list makes the vouchers reload alongside the apply.
        val applicableVoucher = vouchers?.any { it.id == voucher.id } ?: false
        // Recorded before the queued work runs, so a later refreshSelectedVoucher compares against
        // it even if this apply fails.
        selectedVoucherId = voucher.id

        return runWithIntent { intent ->
            status.postValue(PaymentInteractorStatus.updating)

            // The voucher load and the apply run together, and only the applied intent is kept
            // from the pair.
            whenAll(
                if (applicableVoucher) {
                    Promise(emptyList<Voucher>())
                } else {
                    loadVouchers()
                },
                paymentManager.applyVoucher(intent, voucher.id)
            ).map { (_, updatedIntent) -> updatedIntent }
            .flatMap {
                updatePaymentIntent(it)
            }.always {
                status.postValue(PaymentInteractorStatus.loaded)
            }
        }
    }

    /**
     * Replaces the intent's split items and publishes the result. Status returns to loaded either
     * way.
     */
    fun splitPayment(items: List<PaymentIntentSplitItemRequest>) = runWithIntent { intent ->
        status.postValue(PaymentInteractorStatus.updating)
        paymentManager.updateItems(intent, items)
            .flatMap {
                updatePaymentIntent(it)
            }.always {
                status.postValue(PaymentInteractorStatus.loaded)
            }
    }

    /**
     * Sends each chosen extra with its quantity. Status returns to loaded either way.
     */
    fun updateProductExtras(productExtras: Map<ProductExtra, Int>) =
        runWithIntent { intent ->
            status.postValue(PaymentInteractorStatus.updating)
            paymentManager.prepareProductPayment(intent, productExtras).flatMap {
                updatePaymentIntent(it)
            }.always {
                status.postValue(PaymentInteractorStatus.loaded)
            }
        }

    /**
     * Runs outside the queue. Only an intent that isFinalState reports as not final is canceled
     * remotely. In every case, including a failed cancel call, status ends as canceled.
     */
    fun cancelPayment() {
        val intent = intentLiveData.value
        if (intent != null && !intent.status.isFinalState) {
            status.postValue(PaymentInteractorStatus.canceling)
            paymentManager.cancelPayment(intent).always {
                status.postValue(PaymentInteractorStatus.canceled)
            }
        } else {
            status.postValue(PaymentInteractorStatus.canceled)
        }
    }

    /**
     * Empty when no intent is loaded.
     */
    val paymentMethods get() = intentLiveData.value?.availablePaymentMethods ?: listOf()
    /**
     * Read from userService on every access.
     */
    val user get() = userService.user.value

    /**
     * null when no intent is loaded or when no available method matches the selected id.
     */
    val selectedPaymentMethod get() =
        intentLiveData.value?.let { intent ->
            intent.availablePaymentMethods.firstOrNull { it.id == intent.selectedPaymentMethodId }
        }

    /**
     * Each read calls loadPaymentMethods again.
     */
    val paymentOptions get() = paymentManager.loadPaymentMethods()

    /**
     * Prefers the local choice, then the linked account's flag for the tenant, and otherwise gives
     * false.
     */
    fun isAccountEnabled(): Boolean = acceptsCommercial
        ?: this.delegate.tenantId?.let { tenantId ->
            this.user?.getLinkedAccount(tenantId)?.acceptsCommercial
        } ?: false

    fun setEnabledSetting(enabled: Boolean) {
        acceptsCommercial = enabled
    }

    /**
     * True while a change is running, after an error, or when more than one job is queued. A
     * single queued job does not count on its own.
     */
    val isBusy get() =
        status.value?.isChanging == true ||
                status.value?.isError == true ||
                queue.size > 1

    /**
     * Needs the voucher itself, not just its id, in the loaded list. A voucher with an amount must
     * also match the cart's currency, while one without an amount needs only to be in the list.
     */
    fun isVoucherApplicable(voucher: Voucher) =
        vouchers?.contains(voucher) == true &&
                if (voucher.discount.getAmount() != null) {
                    voucher.discount.getAmount()?.currency == intentLiveData.value?.cart?.price?.currency
                } else true

    /**
     * Prefers the extras on the current user's match registration. It falls back to the item's
     * product extras info when that registration is missing or has no extras.
     */
    val extraInfo get() =
        intentLiveData.value?.cart?.item?.getMatchRegistrations()?.firstOrNull {
            it.userId == intentLiveData.value?.userId
        }?.extraInfo?.productExtras ?: intentLiveData.value?.cart?.item?.getProductExtrasInfo()?.productExtras

    /**
     * Sums, per product, the extras bought by other registrants in a match. Example: two others
     * holding 1 and 2 of the same product give 3. Other request types give an empty map.
     */
    val extraTotals: Map<ProductExtra, Int> get() {
        val extraTotals = mutableMapOf<ProductExtra, Int>()

        when (val model = delegate.paymentIntentRequest) {
            is PaymentIntentRequest.match -> {
                model.match.registrationInfo.registrations.filter {
                    it.userId != intentLiveData.value?.userId
                }.mapNotNullCatching { it.extras }.flatten().forEach {
                    val currentAmount = extraTotals[it.product] ?: 0
                    extraTotals[it.product] = currentAmount + it.amount
                }
            }

            is PaymentIntentRequest.reservation,
            is PaymentIntentRequest.wallet,
            is PaymentIntentRequest.tournament,
            is PaymentIntentRequest.league,
            is PaymentIntentRequest.lesson,
            is PaymentIntentRequest.privateClass,
            is PaymentIntentRequest.academyClass,
            is PaymentIntentRequest.courseRegistration,
            is PaymentIntentRequest.coursePayment,
            is PaymentIntentRequest.recurringCourse,
            is PaymentIntentRequest.offer,
            is PaymentIntentRequest.debt -> {}
        }

        return extraTotals
    }
}
