/*
 * Declares the navigation entry points of the lesson payment flow, where each method returns an
 * intent for one screen, built from a lesson or from contact-info settings.
 */
package com.gardator.modules.payment.deprecated.lesson.coordinator

import com.dalsatia.model.Lesson
import com.gardator.foundation.promise.Promise
import com.gardator.modules.payment.deprecated.general.model.PaymentContactInfoType
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IPaymentLessonCoordinator : ICoordinator {

    fun paymentSelectorIntent(lesson: Lesson): INavigationIntent

    fun paymentConfirmationIntent(lesson: Lesson): INavigationIntent

    /**
     * Both callbacks are nullable; the lesson delegate passes a completion that fulfills its
     * pending start promise.
     */
    fun paymentContactInfoIntent(type: PaymentContactInfoType,
                                 completionPromise: (() -> Promise<Boolean>)?,
                                 onCancel: (() -> Unit)?): INavigationIntent
}
