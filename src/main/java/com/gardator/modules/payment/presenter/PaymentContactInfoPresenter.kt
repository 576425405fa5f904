/*
 * Collects contact details: on attach it shows the cached user or refreshes it, and on submit it
 * sends a user update, then dismisses the view and calls onComplete. Cancelling dismisses and
 * calls onCancel. Loading indicators wrap each service call and are cleared in always blocks,
 * whether the call succeeds or fails.
 */
package com.gardator.modules.payment.presenter

import com.dalsatia.model.people.User
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.modules.payment.view.IPaymentContactInfoView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class PaymentContactInfoPresenter(
    private val userService: IUserService,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val onComplete: () -> Unit,
    private val onCancel: () -> Unit
) : Presenter<IPaymentContactInfoView>() {

    /**
     * Missing phone or country code values become empty strings.
     */
    private fun showUserInfo(user: User) {
        view?.setPhone(user.fullName)
        view?.setLastName(user.phone.orEmpty())
        view?.setFirstName(user.countryCode.orEmpty())
    }

    override fun onViewAttached() {
        super.onViewAttached()
        loadUserInfo()

        appEventManager.post(PaymentEvent.paymentContactInfoShown)
    }

    fun completeInformation(
        username: String,
        phone: String
    ) {

        appEventManager.post(PaymentEvent.paymentContactInfoClickSend)

        view?.setLoading(true)
        val request = UserUpdateRequest()
            .withPhone(phone)
            .withFullName(username)

        // On success the view is dismissed before onComplete runs; failures are reported on the
        // message bar and leave the view open, and loading is turned off in both cases.
        userService.updateUser(request).onFulfilled {
            view?.let { navigationManager.dismiss(it, animated = true) }
            onComplete.invoke()
        }.fail(messageBarManager::reportError).always {
            view?.setLoading(false)
        }
    }

    /**
     * Dismisses before invoking onCancel, the same order as completion.
     */
    fun cancelInformation() {
        view?.let { navigationManager.dismiss(it, animated = true) }
        onCancel.invoke()
    }

    /**
     * Uses the cached user when present; otherwise it refreshes and shows loading until the
     * refresh settles, and a failed refresh leaves the fields unfilled.
     */
    fun loadUserInfo() {
        val user = userService.user.value
        if (user != null) {
            showUserInfo(user)
        } else {
            view?.setLoading(true)
            userService.refreshUser().onFulfilled { showUserInfo(it) }.always {
                view?.setLoading(false)
            }

        }
    }

}
