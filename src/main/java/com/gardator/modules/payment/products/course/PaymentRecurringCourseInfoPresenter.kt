/*
 * Drives the recurring course payment info screen. The state is built once, from the course and
 * the bill to pay. The only view action is a tap on the bill list, which opens the full list of
 * course bills in a floating bottom screen. No action emits a result and reduce returns the state
 * unchanged, so the shown state never changes after construction.
 */
package com.gardator.modules.payment.products.course

import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.academy.course.CourseBill
import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

/**
 * [PaymentRecurringCourseInfoPresenter] handles the view actions of the recurring course payment info.
 */

internal class PaymentRecurringCourseInfoPresenter(
    private val externalIntentProvider: PaymentIntentProvider.External,
    private val navigationManager: INavigationManager,
    private val course: Course,
    private val bills: List<CourseBill>,
    billToPay: CourseBill,
) : MVIPresenter<RecurringCoursePaymentInfoState,
                    RecurringCoursePaymentInfoViewActions,
                    RecurringCoursePaymentInfoResultActions>(
    RecurringCoursePaymentInfoState.createState(course = course, billToPay = billToPay)
) {

    override fun performAction(
        action: RecurringCoursePaymentInfoViewActions,
        results: (RecurringCoursePaymentInfoResultActions) -> Unit,
    ) {
        when (action) {
            RecurringCoursePaymentInfoViewActions.billListClicked -> {
                // When the provider returns a null intent, nothing is shown. The whole bills list
                // is passed along here, while billToPay is used only for the initial state.
                externalIntentProvider.openCourseBillsPaymentList(course, bills)?.let {
                    navigationManager.show(it, NavigationAnimation.floatingBottom)
                }
            }
        }
    }

    override fun reduce(
        currentViewState: RecurringCoursePaymentInfoState,
        result: RecurringCoursePaymentInfoResultActions,
    ): RecurringCoursePaymentInfoState {

        return currentViewState
    }
}
