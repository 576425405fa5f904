/*
 * Supplies lesson-specific rules and callbacks to the generic payment selector: vouchers, offers
 * and tenant communications are off, and the titles, tenant and payment request come from the
 * lesson. Before paying, startPaymentPromise checks the user's contact details and may open the
 * contact-info screen. After success, processPaymentConfirmation refetches the lesson and swaps
 * the current view for the confirmation screen built by the coordinator. Errors only show a
 * message bar.
 */
package com.gardator.modules.payment.deprecated.lesson.presenter

import com.dalsatia.model.Lesson
import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.PaymentMethod
import com.dalsatia.model.TenantId
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.R
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.resolve
import com.gardator.modules.payment.deprecated.general.model.IPaymentSelectorDelegate
import com.gardator.modules.payment.deprecated.general.model.PaymentContactInfoType
import com.gardator.modules.payment.deprecated.lesson.coordinator.IPaymentLessonCoordinator
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context

class PaymentSelectorLessonDelegate(private val lesson: Lesson,
                                    private val coordinator: IPaymentLessonCoordinator,
                                    private val messageBarManager: IMessageBarManager,
                                    private val navigationManager: INavigationManager,
                                    private val activityService: IActivityService,
                                    private val configurationService: IConfigurationService,
                                    private val userService: IUserService) :
        IPaymentSelectorDelegate {

    override val allowsVouchers: Boolean = false
    override val allowsOffers: Boolean = false
    override val allowsTenantCommunications: Boolean = false

    /**
     * Null when the lesson's tenant has no id; otherwise that id's value is rewrapped as a
     * TenantId.
     */
    override val tenantId: TenantId?
        get() = this.lesson.tenant.id?.let { TenantId(it.value) }

    override val paymentIntentRequest: PaymentIntentRequest
        get() = PaymentIntentRequest.lesson(this.lesson)

    override val title: String
        get() = this.lesson.name

    override val subtitle: String
        get() {
            val sportName = this.configurationService.configuration?.configurationForSport(this.lesson.sportId)?.name ?: this.lesson.sportId.value

            return Context.getString2(R.string.activity_type_class_description, sportName)
        }

    /**
     * Individual lessons skip the public-profile requirement, while all other lessons require it.
     */
    override val requiresPublicProfile: Boolean
        get() = !lesson.isIndividualLesson

    override fun payActionTitle(paymentIntent: PaymentIntent): String {
        // A zero price shows the confirm label; otherwise the pay label is followed by " - " and
        // the formatted price.
        return if (paymentIntent.price.isZero()) {
            Context.getString2(R.string.payment_selector_confirm)
        } else {
            val formattedPrice = paymentIntent.price
                    .formattedDescription()

            "${Context.getString2(R.string.payment_selector_pay)} - $formattedPrice"
        }
    }

    override fun processPaymentConfirmation(paymentIntent: PaymentIntent, view: IView?) {
        // The cart item's lesson id decides the path: without it, the flow ends with a success
        // message instead of the confirmation screen.
        val lessonId = paymentIntent.cart.item.lessonId

        if (lessonId == null) {
            this.messageBarManager
                    .showSuccess(R.string.payment_confirmation_ok_message)

            view?.let {
                this.navigationManager.dismiss(it)
            }
        } else {
            // The lesson is fetched again through resolve instead of reusing the constructor's
            // lesson, and the fetched lesson feeds the confirmation intent.
            resolve(2, 2.0) { this.activityService.fetchLesson(lessonId) }
                    .then { lesson ->
                        val confirmationSceneIntent = this.coordinator.paymentConfirmationIntent(lesson)

                        if (view != null) {
                            // With a view, the confirmation replaces it; without one, the
                            // confirmation is presented.
                            this.navigationManager.replace(view, confirmationSceneIntent, false)
                        } else {
                            this.navigationManager.show(confirmationSceneIntent, NavigationAnimation.present)
                        }
                    }
                    .catchError { _ ->
                        view?.let {
                            // A failed fetch ends like the id-less path: the view is dismissed and
                            // the payment is reported as successful.
                            this.navigationManager.dismiss(it)
                        }

                        this.messageBarManager
                                .showSuccess(R.string.payment_confirmation_ok_message)
                    }
        }
    }

    override fun processPaymentError(error: Exception, view: IView?) {
        // Only a message is shown; the view is neither dismissed nor navigated.
        this.messageBarManager
                .showError(error)
    }

    override fun startPaymentPromise(paymentIntent: PaymentIntent, paymentMethod: PaymentMethod?): Promise<Boolean> {
        val promise = PendingPromise<Boolean>()
        // A null user gives an empty phone and name through orEmpty, so it takes the contact-info
        // path.
        val user = userService.user.value

        // If user has the phone number and the name complete we can start the payment
        if (user?.phone.orEmpty().isNotEmpty() && user?.fullName.orEmpty().isNotEmpty()) {
            promise.fulfill(true)
        } else {
            // The completion callback fulfills the pending promise with true and returns an
            // already-resolved Promise(true) to the contact-info flow.
            val intent = this.coordinator.paymentContactInfoIntent(PaymentContactInfoType.lesson(lesson), {
                promise.fulfill(true)
                Promise(true)
            }, {})
            navigationManager.show(intent)
        }

        // In the contact-info case the promise is returned still pending and resolves only when
        // the completion callback runs.
        return promise
    }
}
