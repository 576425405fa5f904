/*
 * Builds the interactive course bills list. Every bill becomes a row with its due month formatted
 * in the tenant's time zone, a status and an amount. It may also add a call-to-action that carries
 * the id of the next bill to pay, chosen with the injected clock, which defaults to Clock.
 */
package com.gardator.modules.academy.presenter.courseBillList

import com.dalsatia.model.academy.course.CourseBill
import com.gardator.common_utils.extension.anemone.findNextBillToPay
import com.gardator.common_utils.extension.anemone.isFailed
import com.gardator.common_utils.extension.anemone.isNotPaid
import com.gardator.common_utils.extension.anemone.isPaid
import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.formatDateUs
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.model.Clock
import com.gardator.foundation.model.IClock
import com.gardator.modules.academy.R
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.domainmodel.paymentInformationAreNeededForUser
import com.gardator.modules.academy.model.coursebillslist.CourseBillsCtaViewItem
import com.gardator.modules.academy.model.coursebillslist.CourseBillsListViewState
import com.synedor.utils.Context
import java.util.TimeZone

class CourseBillsActionableViewMapper(private val clock: IClock = Clock) : ICourseBillListViewMapper {

    /**
     * Falls back to the device's default time zone when the tenant address has none.
     */
    override fun createViewState(course: AcademyCourseModel, bills: List<CourseBill>) =
        CourseBillsListViewState(
            title = R.string.course_bills_title,
            subtitle = R.string.course_bills_subtitle,
            bills = mapBills(bills, course.tenant.address.timeZone.orDefault(TimeZone.getDefault())),
            billListType = CourseBillsListViewState.BillListType.interactive,
            ctaViewItem = buildCtaItem(course, bills)
        )

    private fun mapBills(bills: List<CourseBill>, timeZone: TimeZone): List<CourseBillsListViewState.CourseBillViewItem> {
        return bills.map {
            // Failed bills show their price inside the pending price format string; every other
            // bill shows the plain price description.
            CourseBillsListViewState.CourseBillViewItem(
                id = it.courseBillId.value,
                name = it.dueDate.formatDateUs("MMM yyyy", timeZone),
                status = it.toStatus(),
                amount = if (it.isFailed) Context.getString2(R.string.course_bill_pending_price_format).format(it.price.description) else it.price.description
            )
        }
    }

    private fun buildCtaItem(courseInfo: AcademyCourseModel, bills: List<CourseBill>): CourseBillsCtaViewItem? {
        // A call-to-action is offered only when every condition holds: the course is recurrent,
        // online payment is allowed, at least one bill is unpaid and payment information is still
        // needed for the user.
        val shouldSendActivateCourse = courseInfo.isRecurrent() && courseInfo.paymentConfiguration.onlinePaymentAllowed && bills.isNotEmpty() && bills.any { it.isNotPaid } && courseInfo.paymentInformationAreNeededForUser()

        // The next bill is found from the course date range and the clock's current time. When the
        // conditions fail or no bill qualifies, the result is null and the call-to-action is left
        // out.
        val nextBillToPay = if (shouldSendActivateCourse) bills.findNextBillToPay(courseDates = courseInfo.dateRange, currentDate = clock.now()) else null

        return nextBillToPay?.let {
            CourseBillsCtaViewItem(
                billIdToBePaid = nextBillToPay.courseBillId.value
            )
        }
    }

    /**
     * The checks run in order, so a failed bill is reported as pending even if a later check would
     * also match. A bill that matches no check becomes none.
     */
    private fun CourseBill.toStatus() = when {
        this.isFailed -> CourseBillsListViewState.Status.pending
        this.isPaid() -> CourseBillsListViewState.Status.paid
        this.isNotPaid -> CourseBillsListViewState.Status.upcoming
        else -> CourseBillsListViewState.Status.none
    }

}
