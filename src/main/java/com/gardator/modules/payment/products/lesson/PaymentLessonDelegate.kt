/*
 * Supplies the lesson-specific parts of the payment flow: display texts, flags, the payment
 * request, and the handling of a ready intent or an error. When an intent is ready, it fetches the
 * lesson with retries, then asks the external provider for a follow-up screen and shows it. It
 * shows an error dialog instead when the provider returns none. Several flags are fixed values:
 * promotions always apply, payment is secure, and cancelation is off with no policy.
 */
package com.gardator.modules.payment.products.lesson

import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.getNonEmpty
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
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context

internal class PaymentLessonDelegate(
    private val lesson: Lesson,
    private val externalIntentProvider: PaymentIntentProvider.External,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val activityService: IActivityService,
    private val configurationService: IConfigurationService
) : IPaymentDelegate() {

    private fun loadLesson(lessonId: Id) = activityService.fetchLesson(lessonId)

    /**
     * A provider intent is shown at the given view when there is one and otherwise presented on
     * its own. With no intent, the current view is dismissed first so the error dialog does not
     * sit over the payment screen.
     */
    private fun onLessonLoaded(view: IView?, lesson: Lesson) {
        val intent = externalIntentProvider.openLessonPaymentView(lesson)
        if (intent != null) {
            if(view != null) {
                navigationManager.showAt(view, intent, false)
            } else {
                navigationManager.show(intent, NavigationAnimation.present)
            }
        } else {
            val dialog = DialogIntent()
                .withTitle(Context.getString2(R.string.error_error_title))
                .withMessage(Context.getString2(R.string.error_error_subtitle))
                .withPositiveAction(Context.getString2(R.string.close_button))
            view?.let { navigationManager.dismiss(it) }
            navigationManager.showDialog(dialog, DialogAnimation.standard)
        }
    }

    override val isPromotionApplicable: Boolean get() = true

    /**
     * Refunds are offered only for lessons that are not single-player.
     */
    override val isRefundable: Boolean get() = !lesson.isSinglePlayer

    override val title: String get() = Context.getString2(R.string.product_summary_lesson_title)

    override val subtitle: String?
        get() = null

    override val buttonText: String?
        get() = null

    override val extraItems: List<String>
        get() {
            // Falls back to the raw sport id when there is no configuration or no entry for the
            // sport, giving rows like "<sport id>, <lesson name>".
            val sportName = configurationService.configuration
                ?.configurationForSport(lesson.sportId)?.name ?: lesson.sportId.value
            val lessonTitle = "$sportName, ${lesson.name}".getNonEmpty()
            // Holds at most two rows: sport and lesson name, then the tenant name.
            return listOf(
                lessonTitle,
                lesson.tenant.name.getNonEmpty()
            ).mapNotNullCatching { it }
        }

    override val tenantId: TenantId?
        get() = lesson.tenant.tenantId?.let { TenantId(it.value) }

    /**
     * Returns the lesson's time slot: the capitalized day and month of the start, the start time,
     * a dash and the end time, all formatted in the tenant address's time zone.
     */
    override val currency: String
        get() {
            val timeZone = lesson.tenant.address.timeZone
            return "${lesson.startDate.formatDayAndMonth(timeZone).capitalized()} ${lesson.startDate.formatTimeOfDay(timeZone)} - ${lesson.endDate.formatTimeOfDay(timeZone)}"
        }

    override val isSecure: Boolean get() = true

    /**
     * Resolves at once with Unit.
     */
    override val paymentPromise: Promise<Unit> get() = Promise(Unit)

    override val isCancelable: Boolean get() = false

    override fun getCancelationPolicy(paymentIntent: PaymentIntent?): PaymentCancelationPolicy? = null

    override fun createPaymentRequest(): PaymentIntentRequest = PaymentIntentRequest.lesson(lesson)


    override fun onPaymentIntentReady(paymentIntent: PaymentIntent, view: IView?) {
        // Prefer the id from the payment intent, falling back to the lesson's own id
        val lessonId = paymentIntent.cart.item.getActivityId() ?: lesson.lessonId
        // onLessonLoaded runs only on fulfillment and receives this delegate's lesson, as
        // thenReturn replaces the fetched value.
        retry(times = 2, delay = 2.0) { loadLesson(lessonId) }
            .thenReturn(lesson)
            .onFulfilled { onLessonLoaded(view, it) }
    }

    override fun onPaymentError(error: Exception, view: IView?) {
        messageBarManager.reportError(error)
    }
}
