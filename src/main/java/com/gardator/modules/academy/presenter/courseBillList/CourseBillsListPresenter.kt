/*
 * Presents a course's bill list. The injected mapper builds the view state once, at construction,
 * and it then stays fixed: reduce returns the current state and no action emits results. Actions
 * only do three things: post an open event, open the external payment screen for one bill, or hand
 * a bill to the optional payment-info callback.
 */
package com.gardator.modules.academy.presenter.courseBillList

import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.generic.Id
import com.gardator.common_utils.extension.anemone.findBillById
import com.gardator.foundation.extension.toTuple2
import com.gardator.modules.academy.coordinator.AcademyIntentProvider
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.event.AcademyEvent
import com.gardator.modules.academy.model.coursebillslist.CourseBillsListAction
import com.gardator.modules.academy.model.coursebillslist.CourseBillsListViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.architecture.mvi.NoActionResult
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class CourseBillsListPresenter(
    private val appEventManager: IAppEventManager,
    private val course: AcademyCourseModel,
    private val navigationManager: INavigationManager,
    private val externalIntentProvider: AcademyIntentProvider.External,
    private val myBills: List<CourseBill>,
    private val navigateToPaymentInfo: ((CourseBill) -> Unit)?,
    mapper: ICourseBillListViewMapper,
) : MVIPresenter<CourseBillsListViewState, CourseBillsListAction, NoActionResult>(mapper.createViewState(course, myBills)) {

    override fun performAction(action: CourseBillsListAction, results: (NoActionResult) -> Unit) {
        when (action) {
            CourseBillsListAction.onAppear -> {
                trackCourseBillListOpen()
            }
            is CourseBillsListAction.payBill -> {
                openBillPayment(action.id)
            }
            is CourseBillsListAction.tapEnrollRecurringCourse -> {
                navigateToBillPaymentInfo(Id(action.billId))
            }
        }
    }

    /**
     * Nothing is shown when toTuple2 or the intent provider yields null.
     */
    private fun openBillPayment(billId: String) {
        // Inside this lambda, course shadows the presenter's course and holds its payment data,
        // which is passed on together with the full bill list.
        toTuple2(myBills.findBillById(billId), course.paymentData)?.let { (bill, course) ->
            externalIntentProvider.courseBillsInfoIntent(course, myBills, bill)?.let {
                navigationManager.show(
                    navigationIntent = it,
                    animation = NavigationAnimation.present
                )
            }
        }
    }

    /**
     * The call does nothing if the bill id is unknown or the callback is null.
     */
    private fun navigateToBillPaymentInfo(billId: Id) {
        myBills.findBillById(billId.value)?.let { courseBill ->
            navigateToPaymentInfo?.let { it(courseBill) }
        }
    }

    /**
     * No NoActionResult is ever emitted here, so the state remains the one the mapper created.
     */
    override fun reduce(currentViewState: CourseBillsListViewState, result: NoActionResult): CourseBillsListViewState {
        return currentViewState
    }

    /* ANALYTICS */
    private fun trackCourseBillListOpen() {
        appEventManager.post(AcademyEvent.courseBillListOpen(course))
    }

}
