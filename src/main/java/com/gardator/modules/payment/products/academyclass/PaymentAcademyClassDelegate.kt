/*
 * Supplies the payment screen with the texts, flags and request for paying one academy class, and
 * reacts to how the payment ends. The summary lines and the time range come from the class, its
 * tenant and the sport configuration, while createPaymentRequest wraps the class with the price to
 * pay. Once a payment intent is ready, the class is fetched again inside retry, and the loader
 * view is dismissed whether that fetch succeeds or fails. On failure an error dialog is also
 * shown. The optional completion callback runs both after a payment intent and after a payment
 * error.
 */
package com.gardator.modules.payment.products.academyclass

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.generic.Price
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IAcademyClassService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.retry
import com.gardator.foundation.promise.Promise
import com.gardator.modules.payment.R
import com.gardator.modules.payment.model.IPaymentDelegate
import com.gardator.modules.payment.model.PaymentCancelationPolicy
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.extensions.formatDayAndMonth
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context

class PaymentAcademyClassDelegate(
    private val academyClass: AcademyClass,
    private val priceToPay: Price,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val academyClassService: IAcademyClassService,
    private val configurationService: IConfigurationService,
    private val onPaymentCompletion: (() -> Unit)?
) : IPaymentDelegate() {

    override fun getCancelationPolicy(paymentIntent: PaymentIntent?): PaymentCancelationPolicy? = null

    override val isPromotionApplicable: Boolean get() = true

    override val isCancelable: Boolean get() = false

    override val title: String get() =
        Context.getString2(R.string.lesson_payment_title)

    override val subtitle: String? get() = null

    override val buttonText: String? get() = null

    override val extraItems: List<String> get() {
        // The sport's configured name is used when the configuration has an entry for this sport
        // id; otherwise the raw id value is shown instead.
        val sportName = configurationService.configuration
            ?.configurationForSport(academyClass.sportId)
            ?.name
            ?: academyClass.sportId.value
        // A class without a course summary shows " - " for the instructor, so the first line reads
        // for example "Tennis,  - ".
        val instructor = academyClass.courseSummary?.name ?: " - "

        val https = listOf(
            "$sportName, $instructor".getNonEmpty(),
            academyClass.tenant.name.getNonEmpty()
        )
        // The sport-and-instructor line and the tenant name line each go through getNonEmpty, then
        // through mapNotNullCatching with an identity lambda, so the result keeps that order and
        // has at most two entries.
        return https
            .mapNotNullCatching { it }
    }

    override fun createPaymentRequest(): PaymentIntentRequest =
        PaymentIntentRequest.academyClass(
            lesson = academyClass,
            priceToPay = priceToPay
        )

    override val isSecure: Boolean get() = true

    override val isRefundable: Boolean get() =
        (academyClass.registrationInfo.players ?: 0) > 1

    override val tenantId: TenantId get() = academyClass.tenant.tenantId

    override val currency: String? get() {
        // Builds the capitalized day and month followed by the start and end times, all formatted
        // in the tenant's time zone so the text follows the venue's local clock rather than the
        // device's.
        val timeZone = academyClass.tenant.address.timeZone
        return "${academyClass.startDate.formatDayAndMonth(timeZone).capitalized()} " +
            "${academyClass.startDate.formatTimeOfDay(timeZone)} - ${academyClass.endDate.formatTimeOfDay(timeZone)}"
    }

    override fun onPaymentIntent(paymentIntent: PaymentIntent, loader: IView?) {
        // Runs the completion callback when a payment intent arrives; onPaymentError runs it as
        // well, so callers hear about either outcome.
        onPaymentCompletion?.invoke()
    }

    override fun onPaymentIntentReady(paymentIntent: PaymentIntent, loader: IView?) {
        // The id on the paid cart item takes precedence; when the item carries no private class
        // id, the id of the class this delegate was built with is fetched.
        val academyClassId = paymentIntent.cart.item.getPrivateClassId()
            ?: academyClass.id
        // The fetch is wrapped in retry with the arguments 2 and 2.0; the fetched class itself is
        // never used, only whether the fetch succeeds.
        retry(2, 2.0) {
            academyClassService.fetchLesson(academyClassId)
        }
            .onFulfilled {
                // The paid class was read again: the payment closes on the class it was opened from.
                if (loader != null) {
                    navigationManager.dismiss(loader)
                }
            }
            .fail {
                val dialogIntent = DialogIntent()
                    .withTitle(Context.getString2(R.string.payment_lesson_error_title))
                    .withMessage(Context.getString2(R.string.payment_lesson_error_message))
                    .withPositiveAction(Context.getString2(R.string.ok))
                // The loader is dismissed before the dialog is shown, as in the success branch, so
                // it is removed on both outcomes.
                if (loader != null) {
                    navigationManager.dismiss(loader)
                }
                navigationManager.showDialog(
                    dialogIntent,
                    DialogAnimation.standard
                )
            }
    }

    override fun onPaymentError(error: Exception, loader: IView?) {
        messageBarManager.reportError(error)
        onPaymentCompletion?.invoke()
    }

    /**
     * The getter builds a new Promise wrapping Unit on every read.
     */
    override val paymentPromise get() = Promise(Unit)
}
