/*
 * Builds the read-only course bills list: one row per bill with its due month in the tenant's time
 * zone (the device default when the tenant has none), a status and the plain price. It never
 * offers a call-to-action.
 */
package com.gardator.modules.academy.presenter.courseBillList

import com.dalsatia.model.academy.course.CourseBill
import com.gardator.common_utils.extension.anemone.isFailed
import com.gardator.common_utils.extension.anemone.isNotPaid
import com.gardator.common_utils.extension.anemone.isPaid
import com.gardator.foundation.extension.formatDateUs
import com.gardator.foundation.extension.orDefault
import com.gardator.modules.academy.R
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.model.coursebillslist.CourseBillsListViewState
import java.util.TimeZone

class CourseBillsInformativeViewMapper : ICourseBillListViewMapper {

    override fun createViewState(course: AcademyCourseModel, bills: List<CourseBill>) =
        CourseBillsListViewState(
            title = R.string.course_bills_title,
            subtitle = R.string.course_bills_subtitle,
            bills = mapBills(bills, course.tenant.address.timeZone.orDefault(TimeZone.getDefault())),
            billListType = CourseBillsListViewState.BillListType.informative,
            ctaViewItem = null
        )

    /**
     * Unlike the actionable mapper, failed bills keep their plain price here, without the pending
     * format.
     */
    private fun mapBills(bills: List<CourseBill>, timeZone: TimeZone): List<CourseBillsListViewState.CourseBillViewItem> {
        return bills.map {
            CourseBillsListViewState.CourseBillViewItem(
                id = it.courseBillId.value,
                name = it.dueDate.formatDateUs("MMM yyyy", timeZone),
                status = it.toStatus(),
                amount = it.price.description
            )
        }
    }
    /**
     * The checks run in order, so a failed bill wins over paid and unpaid. A bill that matches
     * none of them shows status none.
     */
    private fun CourseBill.toStatus() = when {
        this.isFailed -> CourseBillsListViewState.Status.pending
        this.isPaid() -> CourseBillsListViewState.Status.paid
        this.isNotPaid -> CourseBillsListViewState.Status.upcoming
        else -> CourseBillsListViewState.Status.none
    }

}
