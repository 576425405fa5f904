/*
 * Decides which permission or error state the payment checker view shows before paying, based on
 * the current user, the payment intent and the interactor status. updateState walks a fixed
 * priority list and renders the first match; it runs on resume and on each later user, intent or
 * status emission. When the view attaches, loadWaiver may show a tenant registration screen if the
 * tenant requires a waiver. The public methods let the view resend the verification email, call
 * startPayment, or open the wallet, settings and method-chooser screens from the external
 * provider.
 */
package com.gardator.modules.payment.presenter

import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentIntentStatus
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.extension.anemone.toErrorMessage
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.payment.R
import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.modules.payment.interactor.PaymentInteractor
import com.gardator.modules.payment.interactor.PaymentInteractorStatus
import com.gardator.modules.payment.view.IPaymentPermissionCheckerView
import com.gardator.modules.payment.view.PaymentPermissionState
import com.gardator.modules.payment.waiver.IWaiverAcceptance
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.getString

internal class PaymentPermissionCheckerPresenter(
    private val interactor: PaymentInteractor,
    private val intentProvider: PaymentIntentProvider.Internal,
    private val externalIntentProvider: PaymentIntentProvider.External,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val userService: IUserService,
    private val tenantService: ITenantService,
    private val waiverAcceptance: IWaiverAcceptance,
    private val appEventManager: IAppEventManager
): Presenter<IPaymentPermissionCheckerView>() {

    private val disposal = Disposal()

    private val paymentIntent: PaymentIntent?
        get() { return interactor.intentLiveData.value }

    /**
     * An interactor error status takes precedence. Otherwise a failed intent gives its failReason
     * or a default string, and any other case, including no intent, gives null.
     */
    private val errorMessage: String?
        get() {
            val localStatus = interactor.status.value
            if (localStatus is PaymentInteractorStatus.error) {
                return localStatus.error.toErrorMessage()
            }

            return paymentIntent?.let {
                if (it.status == PaymentIntentStatus.failed) {
                    return it.failReason ?: getString(R.string.payment_error_failed)
                }

                return@let null
            }
        }

    private fun updateState() {
        // Nothing is rendered until a user is loaded.
        val currentUser = userService.user.value ?: return
        val error = this.errorMessage

        // Order sets priority: the cash-only, pending-debt and preauth-expiry statuses come before
        // the email checks, and those come before the privacy and generic errors. For example, a
        // user without an email during pendingDebt sees pendingDebt.
        when {
            interactor.status.value is PaymentInteractorStatus.onlyCashAllowed -> {
                view?.renderPermission(PaymentPermissionState.onlyCashAllowed)
                // The event is posted on every pass that lands here, so each emission during this
                // status posts it again.
                appEventManager.post(PaymentEvent.onlyCashAllowedShown(interactor.delegate))
            }

            interactor.status.value == PaymentInteractorStatus.pendingDebt ->
                view?.renderPermission(PaymentPermissionState.pendingDebt)

            interactor.status.value is PaymentInteractorStatus.preauthExpirationError ->
                view?.renderPermission(PaymentPermissionState.preauthExpirationError)

            currentUser.email == null ->
                view?.renderPermission(PaymentPermissionState.userWithoutEmail)

            // A null isEmailVerified counts as unverified. The email reaching this branch is
            // non-null, because the branch above took the null case.
            currentUser.isEmailVerified != true ->
                view?.renderPermission(PaymentPermissionState.userNotValidated(currentUser.email))

            interactor.status.value == PaymentInteractorStatus.privacyError ->
                view?.renderPermission(PaymentPermissionState.privacyError)

            // An error message is held back while the status is paying; that case falls through to
            // the later branches and ends in success.
            error != null && interactor.status.value != PaymentInteractorStatus.paying ->
                view?.renderPermission(PaymentPermissionState.error(error))

            // A canceled payment leaves the current state untouched
            interactor.status.value == PaymentInteractorStatus.canceled -> Unit

            else -> view?.renderPermission(PaymentPermissionState.success)
        }
    }

    private fun loadWaiver() {
        interactor.delegate.tenantId?.let { tenantId ->
            val currentUser = userService.user.value ?: return
            tenantService.fetchTenant(tenantId)
                    .map {
                        return@map waiverAcceptance.isWaiverRequired(it) to it
                    }
                    .onFulfilled {
                        val isWaiverRequired = it.first
                        val tenant = it.second

                        if (isWaiverRequired) {
                            // The registration callback calls startPayment only when proceed is
                            // false; when it is true, nothing further happens here.
                            val intent = intentProvider.openTenantUserRegistration(tenant, currentUser) { proceed ->
                                if (!proceed) {
                                    this.startPayment()
                                }
                            }
                            navigationManager.show(intent)
                        }
                    }
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()
        this.loadWaiver()
    }

    override fun onResume() {
        super.onResume()
        // The current values are rendered first, and each observer below skips its source's first
        // emission, which this call has already covered.
        this.updateState()

        userService.user
                .observeSkippingFirst {
                    this.updateState()
                }
                .addTo(disposal)

        interactor.intentLiveData
                .observeSkippingFirst {
                    this.updateState()
                }.addTo(disposal)

        interactor.status
                .observeSkippingFirst { status ->
                    if (status == null) return@observeSkippingFirst
                    this.updateState()
                }.addTo(disposal)
    }

    override fun onPause() {
        // Observers are cleared before super.onPause, the reverse of onResume's order.
        disposal.disposeAll()
        super.onPause()
    }

    fun resendVerificationEmail() {
        // Nothing is sent without a user email; on success the message bar shows the address.
        val email = userService.user.value?.email ?: return
        userService.sendEmailValidation(email)
                .onFulfilled { messageBarManager.showSuccess(email) }
                .fail(messageBarManager::reportError)
    }

    fun proceed() {
        this.openPushIntent()
    }

    fun startPayment() {
        // Cancels through interactor.cancelPayment; the waiver callback in loadWaiver calls this
        // too.
        interactor.cancelPayment()
    }

    /**
     * Each intent opener does nothing when the external provider returns null; only this one uses
     * the push animation.
     */
    fun openPushIntent() {
        val intent = externalIntentProvider.openWalletPayment() ?: return
        navigationManager.show(intent, NavigationAnimation.push)
    }

    fun openPrimaryIntent() {
        val intent = externalIntentProvider.openPaymentSettings() ?: return
        navigationManager.show(intent)
    }

    fun openSecondaryIntent() {
        val intent = externalIntentProvider.openPaymentMethodChooser() ?: return
        navigationManager.show(intent)
    }
}
