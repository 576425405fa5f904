/*
 * Supplies the payment screen with what it needs to sell one course: fixed capability flags,
 * header texts, the request to send and the reactions to the payment outcome. The display
 * properties read from the injected course and, for the sport label, from the configuration
 * service. When a payment intent is ready, onPaymentIntentReady fetches the course again with
 * retries. It then either navigates to the course details intent from the external provider or,
 * when the provider gives none, dismisses the view and shows a success dialog. Errors go straight
 * to the message bar, and paymentPromise is a promise that already holds Unit.
 */
package com.gardator.modules.payment.products.course

import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.service.IAcademyClassService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.retry
import com.gardator.modules.payment.R
import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.modules.payment.model.IPaymentDelegate
import com.gardator.modules.payment.model.PaymentCancelationPolicy
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.extensions.formatDayAndMonth
import com.synedor.utils.Context

class PaymentCourseDelegate(
    private val course: Course,
    private val externalIntentProvider: PaymentIntentProvider.External,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val academyClassService: IAcademyClassService,
    private val configurationService: IConfigurationService,
    private val paymentIntentType: PaymentIntentRequest,
    private val successPaymentStringRes: Int
) : IPaymentDelegate(){

    override val isPromotionApplicable get() = true
    override val isRefundable get() = true
    override val isCancelable get() = false
    override val isSecure get() = true

    override val title: String get() {
        return Context.getString2(R.string.Z)
    }

    override val subtitle: String? get() {
        return null
    }

    override val currency: String get() {
            // Falls back to the raw sport id value when the configuration is not loaded or has no
            // entry for this sport. For example, the result is "<id> - <course name>" instead of
            // "<sport name> - <course name>".
            val sport = configurationService.configuration?.configurationForSport(course.sportId)
            val sportName = sport?.name ?: course.sportId.value
            return "$sportName - ${course.name}"
    }

    override val extraItems: List<String> get() {
        // Both dates are formatted in the time zone of the tenant's address, so the range shows
        // the tenant's local days rather than the device's.
        val timeZone = course.tenant.address.timeZone
        val formattedStartDate = course.startDate.formatDayAndMonth(timeZone).capitalized()
        val formattedEndDate = course.endDate.formatDayAndMonth(timeZone).capitalized()
        return listOf(
            "$formattedStartDate - $formattedEndDate",
            course.tenant.name
        )
    }

    override val buttonText: String? get() {
        return null
    }

    override fun createPaymentRequest(): PaymentIntentRequest {
        // The request is built by the caller and returned as given, with nothing added.
        return paymentIntentType
    }

    override fun onPaymentIntentReady(paymentIntent: PaymentIntent, view: IView?) {
        // Prefers the course id carried by the paid cart item and uses this delegate's course only
        // when the cart gives none.
        val courseId = paymentIntent.cart.item.getCourseId() ?: course.id
        // Retries the course fetch before opening its details
        val fetchCoursePromise =
            retry(2, 2.0) {
            academyClassService.fetchCourse(courseId)
        }

        // Because of thenReturn(course), the callback receives the course passed to the
        // constructor, not the result of the fetch.
        fetchCoursePromise.thenReturn(course).onFulfilled { courseFetched ->
            val intent = externalIntentProvider.openCourseDetailsPayment(courseFetched)
            if (intent != null) {
                // With a view, the intent is shown at that view; otherwise it is shown with the
                // present animation.
                if (view != null) {
                    navigationManager.showAt(view, intent, false)
                } else {
                    navigationManager.show(intent, NavigationAnimation.present)
                }
            }
            else {
                // With no course details intent, the user sees a confirmation dialog whose message
                // comes from the string resource given to the constructor.
                val dialogIntent = DialogIntent().withTitle(Context.getString2(R.string.J))
                    .withMessage(Context.getString2(successPaymentStringRes))
                    .withPositiveAction(Context.getString2(R.string.g))
                // The current view, if any, is dismissed before the dialog is shown.
                view?.run {
                    navigationManager.dismiss(this)
                }
                navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
            }
        }
    }

    override fun getCancelationPolicy(paymentIntent: PaymentIntent?): PaymentCancelationPolicy? {
        return null
    }

    override fun onPaymentError(error: Exception, view: IView?) {
        messageBarManager.reportError(error)
    }

    override val tenantId get() = course.tenant.tenantId

    override val paymentPromise: Promise<Unit> get() = Promise(Unit)
}
