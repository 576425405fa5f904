package com.gardator.modules.payment.products.course

import com.gardator.mozart.architecture.mvi.ActionResult

/**
 * [ActionResult] emitted by [PaymentRecurringCourseInfoPresenter] and consumed by [PaymentRecurringCourseInfoPresenter]'s reduce function.
 */
internal object RecurringCoursePaymentInfoResultActions : ActionResult
