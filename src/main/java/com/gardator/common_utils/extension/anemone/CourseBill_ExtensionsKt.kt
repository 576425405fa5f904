/*
 * Picks bills from a course's bill list by date, id and payment state. findNextBillToPay tries the
 * bill for the current date if it is unpaid, then the first bill with neither payment nor
 * paymentStatus, then the first failed bill.
 */
package com.gardator.common_utils.extension.anemone

import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.academy.course.CourseBillStatus
import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.orElseValue
import com.gardator.foundation.model.DateRange
import java.util.Date

fun List<CourseBill>.findBillForDate(
  courseDates: DateRange,
  currentDate: Date
): CourseBill? {
  // Before the course starts the first bill is chosen and after it ends none is. In between it
  // takes the last bill in list order whose due date precedes currentDate.
  return if (courseDates.from.after(currentDate)) firstOrNull()
  else if (courseDates.to.before(currentDate)) null
  else findLast { it.dueDate.before(currentDate) }
}

fun List<CourseBill>.findNextBillToPay(
  courseDates: DateRange,
  currentDate: Date
): CourseBill? {
  return findBillForDate(courseDates, currentDate)?.takeIf { it.isNotPaid }
    .orElseValue(findFirstUnpaidBill())
    .orElseValue(findFirstFailedBill())
}

fun List<CourseBill>.findBillById(id: String) = firstOrNull { it.courseBillId.value == id }

/**
 * A bill that has a paymentStatus but no payment is skipped here, although isNotPaid still counts
 * it as unpaid.
 */
fun List<CourseBill>.findFirstUnpaidBill() = firstOrNull { it.payment == null && it.paymentStatus == null }

val CourseBill.isNotPaid: Boolean
  get() = payment == null

fun CourseBill.isPaid() = payment != null

val CourseBill.isFailed: Boolean
  get() = paymentStatus?.let { it.status == CourseBillStatus.failed }.orDefault(false)

fun List<CourseBill>.findFirstFailedBill() = firstOrNull { it.isFailed }

fun List<CourseBill>.hasFailedBill() = any { bill -> bill.isFailed }
