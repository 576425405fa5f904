/*
 * Drives a contact-details step in the payment flow. When the view is created, it sets the
 * information message, the cancellation-policy visibility and the continue-button label, all
 * chosen by the PaymentContactInfoType. It then shows the user's name, phone and country code,
 * fetching the user if none is cached. Confirming sends the name and phone as a user update. On
 * success, an optional completion promise decides whether the dismissal is animated; without one
 * the view is dismissed animated, and on failure an error bar is shown. Every view call is
 * null-guarded because the view may be detached while async work is running.
 */
package com.gardator.modules.payment.deprecated.general.presenter

import com.dalsatia.model.User
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.common_utils.extension.anemone.cancelationPolicyMessage
import com.gardator.foundation.promise.Promise
import com.gardator.modules.payment.R
import com.gardator.modules.payment.deprecated.general.model.PaymentContactInfoType
import com.gardator.modules.payment.deprecated.general.view.IPaymentContactInfoView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class PaymentContactInfoPresenter(
    val type: PaymentContactInfoType,
    val userService: IUserService,
    val messageBarManager: IMessageBarManager,
    val navigationManager: INavigationManager,
    val completionPromise: (() -> Promise<Boolean>)?,
    val onCancel: (() -> Unit)?
) : Presenter<IPaymentContactInfoView>() {

    /**
     * The view is filled only after super.viewCreated(), so the view is already attached when the
     * setters run.
     */
    override fun viewCreated() {
        super.viewCreated()
        updateView()
    }

    fun dismiss() {
        // The cancel callback runs even if the view has already been detached and there is nothing
        // to dismiss.
        onCancel?.invoke()
        view?.let {
            navigationManager.dismiss(it, true)
        }
    }

    /**
     * The name and phone are sent exactly as given; this method does no validation or trimming.
     */
    fun confirmInformation(username: String, phone: String) {
        view?.setLoading(true)
        val userUpdate = UserUpdateRequest()
                .withPhone(phone)
                .withFullName(username)

        userService.updateUser(userUpdate)
                .then {
                    // Run the optional completion step before dismissing; without one, dismiss right away
                    completionPromise?.invoke()?.let { innerPromise ->
                        innerPromise.then { animated ->
                            view?.let { navigationManager.dismiss(it, animated) }
                        }.always {
                            // Loading is cleared in always, so both success and failure of the
                            // completion step end the spinner.
                            view?.setLoading(false)
                        }
                    } ?: let {
                        // With no completion step, the view is dismissed animated right after the
                        // user update succeeds.
                        view?.let {
                            navigationManager.dismiss(it, true)
                        }
                    }
                }.catchError {
                    // The service error goes to the message bar, and loading is reset so the user
                    // can retry.
                    messageBarManager.showError(it)
                    view?.setLoading(false)
                }
    }

    fun showCancelationPolicy() {
        // The dialog appears only for the cart type when the tenant yields a policy message;
        // otherwise the call does nothing.
        getCancelationPolicyMessage()?.let { policy ->
            navigationManager.show(
                    DialogIntent()
                            .title(com.gardator.R.string.tenant_cancelation_policy_dialog_title)
                            .message(policy)
                            .positiveAction(com.gardator.R.string.done_button)
                            .cancelable(true),
                    DialogAnimation.standard
            )
        }
    }

    fun updateView() {
        view?.setInformationMessage(getInformationMessage())
        // The policy view shows under the same non-null condition that showCancelationPolicy
        // checks, so the button never opens an empty dialog.
        view?.setShowCancelationPolicyView(getCancelationPolicyMessage() != null)
        view?.setContinueAction(getContinueAction())

        // A cached user fills the fields at once; only when none exists is the user fetched, with
        // loading shown until it settles.
        userService.user.value?.let {
            updateUserInfo(it)
        } ?: let {
            view?.setLoading(true)
            userService.fetchUser()
                    .then {
                        updateUserInfo(it)
                    }.always {
                        view?.setLoading(false)
                    }
        }
    }

    private fun updateUserInfo(user: User) {
        view?.setUsername(user.fullName)
        // A null phone or country code becomes an empty string, so the field is cleared rather
        // than left with earlier text.
        view?.setPhone(user.phone ?: "")
        view?.setCountryCode(user.countryCode ?: "")
    }

    /**
     * Only the cart type carries a tenant and a sport, so it is the only one with a policy
     * message, looked up by the cart's sport id.
     */
    private fun getCancelationPolicyMessage(): String? = when(type) {
        is PaymentContactInfoType.cart -> type.cart.tenant.cancelationPolicyMessage(type.cart.sport.id)
        else -> null
    }

    /**
     * The match, paymentIntent and reservation types get no information message.
     */
    private fun getInformationMessage(): String? = when(type) {
        is PaymentContactInfoType.cart,
        is PaymentContactInfoType.tournament,
        is PaymentContactInfoType.lesson,
        is PaymentContactInfoType.league -> Context.getString2(R.string.payment_contact_info_reservation_description)
        else -> null
    }

    /**
     * This when has no else branch, so adding a PaymentContactInfoType subtype requires a new
     * branch here. Reservation gets the save label; every other type gets the pay label.
     */
    private fun getContinueAction(): String = when(type) {
        is PaymentContactInfoType.cart,
        is PaymentContactInfoType.tournament,
        is PaymentContactInfoType.lesson,
        is PaymentContactInfoType.league,
        is PaymentContactInfoType.match,
        is PaymentContactInfoType.paymentIntent -> Context.getString2(R.string.payment_contact_info_pay_button)
        is PaymentContactInfoType.reservation -> Context.getString2(com.gardator.R.string.payment_contact_info_save_button)
    }
}
