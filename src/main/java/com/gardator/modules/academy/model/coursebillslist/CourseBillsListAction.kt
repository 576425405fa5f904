/*
 * Defines the bills list view actions: appearing, enrolling a recurring course for a bill, and
 * paying a bill by id.
 */
package com.gardator.modules.academy.model.coursebillslist

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class CourseBillsListAction: ViewAction {
    data object onAppear: CourseBillsListAction()
    data class tapEnrollRecurringCourse(val billId: String): CourseBillsListAction()
    data class payBill(val id: String): CourseBillsListAction()
}
