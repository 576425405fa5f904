/*
 * Builds an interactive list limited to failed bills. Each row is marked pending, shows its price
 * in the pending format and shows its due month in the tenant's time zone, falling back to the
 * device zone. The list uses the pending-bills subtitle and offers no call-to-action.
 */
package com.gardator.modules.academy.presenter.courseBillList

import com.dalsatia.model.academy.course.CourseBill
import com.gardator.common_utils.extension.anemone.isFailed
import com.gardator.foundation.extension.formatDateUs
import com.gardator.foundation.extension.orDefault
import com.gardator.modules.academy.R
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.model.coursebillslist.CourseBillsListViewState
import com.synedor.utils.Context
import java.util.TimeZone

class CoursePendingBillsViewMapper : ICourseBillListViewMapper {

    override fun createViewState(course: AcademyCourseModel, bills: List<CourseBill>) = CourseBillsListViewState(
        title = R.string.course_bills_title,
        subtitle = R.string.course_pending_bills_subtitle,
        bills = mapPendingBills(bills, course.tenant.address.timeZone.orDefault(TimeZone.getDefault())),
        billListType = CourseBillsListViewState.BillListType.interactive,
        ctaViewItem = null
    )

    private fun mapPendingBills(bills: List<CourseBill>, timeZone: TimeZone): List<CourseBillsListViewState.CourseBillViewItem> {
        // Bills of any other status are dropped, so input with no failed bills gives an empty
        // list.
        return bills.filter { it.isFailed }
            .map {
                CourseBillsListViewState.CourseBillViewItem(
                    id = it.courseBillId.value,
                    name = it.dueDate.formatDateUs("MMM yyyy", timeZone),
                    status = CourseBillsListViewState.Status.pending,
                    amount = Context.getString2(R.string.course_bill_pending_price_format).format(it.price.description)
                )
            }
    }

}
