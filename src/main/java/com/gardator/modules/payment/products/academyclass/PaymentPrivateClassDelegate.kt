/*
 * Drives payment for a private class described by a cart, and after payment opens the enrollment
 * screen for the class that was booked. The display texts come from the cart's start date,
 * duration and tenant, and the request wraps the cart. When the payment intent is ready, the
 * private class id on the paid cart item is fetched inside retry and handed to the external intent
 * provider. A missing id, a failed fetch or a missing navigation intent all end in the same
 * fallback dialog. No completion callback is invoked.
 */
package com.gardator.modules.payment.products.academyclass

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IAcademyClassService
import com.dalsatia.service.request.PaymentIntentRequest
import com.dalsatia.service.request.PrivateClassCart
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.addMinutes
import com.gardator.foundation.promise.retry
import com.gardator.foundation.promise.Promise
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
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context

class PaymentPrivateClassDelegate(
    private val cart: PrivateClassCart,
    private val externalIntentProvider: PaymentIntentProvider.External,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val academyClassService: IAcademyClassService,
    private val getClassCallRetries: Int = 2
) : IPaymentDelegate() {

    override fun getCancelationPolicy(paymentIntent: PaymentIntent?): PaymentCancelationPolicy? = null

    override val isPromotionApplicable: Boolean get() = true

    override val isCancelable: Boolean get() = false

    override val title: String get() = ""

    override val subtitle: String? get() = null

    override val buttonText: String? get() = null

    override val extraItems: List<String> get() {
        // Gives two lines: a start-day-to-end-day text, where the end is startDate plus duration
        // minutes, and the tenant name. A 90-minute class shows the same day on both sides of the
        // dash; only a class running past midnight in the tenant's zone shows two different days.
        return listOf(
            "${cart.startDate.formatDayAndMonth(cart.tenantTimeZone).capitalized()} - " +
                cart.startDate.addMinutes(cart.duration).formatDayAndMonth(cart.tenantTimeZone).capitalized(),
            cart.tenant.name
        )
    }

    override fun createPaymentRequest(): PaymentIntentRequest =
        PaymentIntentRequest.privateClass(cart = cart)

    override val isSecure: Boolean get() = true

    override val isRefundable: Boolean get() = true

    override val tenantId: TenantId get() = cart.tenant.id

    override val currency: String? get() {
        // For example, a start at 10:00 with a duration of 90 gives the times 10:00 - 11:30, as
        // formatTimeOfDay renders them, after the capitalized day and month.
        val timeZone = cart.tenantTimeZone
        return "${cart.startDate.formatDayAndMonth(timeZone).capitalized()} " +
            "${cart.startDate.formatTimeOfDay(timeZone)} - " +
            "${cart.startDate.addMinutes(cart.duration).formatTimeOfDay(timeZone)}"
    }

    override fun onPaymentIntentReady(paymentIntent: PaymentIntent, loader: IView?) {
        val classId = paymentIntent.cart.item.getPrivateClassId()
        // Without a private class id on the paid item there is nothing to open, so the fallback
        // dialog appears at once and no fetch or retry is attempted.
        if (classId == null) {
            showFallbackDialog(loader)
            return
        }
        retry(getClassCallRetries, 2.0) {
            fetchAcademyClass(classId)
        }
            .onFulfilled { academyClass ->
                navigateToClass(loader, academyClass)
            }
            .fail { error ->
                onLoadFailed(loader, error)
            }
    }

    override fun onPaymentError(error: Exception, loader: IView?) {
        // Only reports the error through the message bar; no navigation follows.
        messageBarManager.reportError(error)
    }

    /**
     * The getter builds a new Promise wrapping Unit on each read.
     */
    override val paymentPromise get() = Promise(Unit)

    private fun fetchAcademyClass(id: Id) =
        academyClassService.fetchLesson(
            lessonId = id
        )

    private fun navigateToClass(loader: IView?, academyClass: AcademyClass) {
        // The provider may return no intent; in that case the outer elvis falls through to the
        // fallback dialog.
        val intent = externalIntentProvider.openAcademyClassEnrollment(lesson = academyClass)
        // Each also returns its non-null receiver, so each elvis branch runs only when the value
        // before it is null. With a loader, the enrollment screen is shown at the loader's place;
        // only without one is it shown with the present animation.
        intent
            ?.also { intent ->
                loader?.also {
                    navigationManager.showAt(it, intent, false)
                } ?: navigationManager.show(
                    navigationIntent = intent,
                    animation = NavigationAnimation.present
                )
            }
            ?: showFallbackDialog(loader)
    }

    private fun onLoadFailed(loader: IView?, error: Exception) {
        // Any failure of the retried fetch ends in the same fallback dialog; nothing is sent to
        // the message bar.
        showFallbackDialog(loader)
    }

    private fun showFallbackDialog(loader: IView?) {
        // Uses the same title, message and OK action as the failure dialog of the academy-class
        // payment delegate.
        val intent = DialogIntent()
            .withTitle(Context.getString2(R.string.payment_lesson_error_title))
            .withMessage(Context.getString2(R.string.payment_lesson_error_message))
            .withPositiveAction(Context.getString2(R.string.ok))
        // The loader, if any, is dismissed before the dialog is shown, so every fallback path also
        // removes it.
        loader?.let { navigationManager.dismiss(it) }
        navigationManager.showDialog(
            intent = intent,
            animation = DialogAnimation.standard
        )
    }
}
