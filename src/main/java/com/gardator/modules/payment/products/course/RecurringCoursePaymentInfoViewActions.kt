package com.gardator.modules.payment.products.course

import com.gardator.mozart.architecture.mvi.ViewAction

/**
 * [ViewAction] emitted by views and consumed by respective presenters.
 */
internal enum class RecurringCoursePaymentInfoViewActions : ViewAction {
    /**
     * The only action, so the presenter's when needs no other branch.
     */
    billListClicked,
}
