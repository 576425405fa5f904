/*
 * Builds the recurring course state from a course and one bill. Every date is formatted in the
 * tenant's time zone and in the given locale, which defaults to the device's.
 */
package com.gardator.modules.payment.products.course

import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.academy.course.CourseBill
import com.gardator.foundation.extension.daysBetween
import com.gardator.modules.payment.R
import com.synedor.extensions.formatDateWithDayAndTime
import com.synedor.extensions.formatMonth
import com.synedor.utils.Context
import java.util.Locale

internal fun RecurringCoursePaymentInfoState.Companion.createState(
    course: Course,
    billToPay: CourseBill,
    locale: Locale =
                Locale.getDefault()
): RecurringCoursePaymentInfoState {
    val tz = course.tenant.address.timeZone
    // courseDuration is daysBetween, then a space, then a unit string, so a 30-day course gives
    // "30 " followed by that text. The price is formatted with locale.toString(), such as "en_US".
    return RecurringCoursePaymentInfoState(
        courseName = course.name,
        courseDate = Context.getFormattedString(
            R.string.h,
            course.startDate.formatDateWithDayAndTime(tz, locale),
            course.endDate.formatDateWithDayAndTime(tz, locale)
        ),
        courseDuration = "${course.startDate.daysBetween(course.endDate)} ${Context.getString2(
            R.string.i
        )}",
        monthToPay =  billToPay.dueDate.formatMonth(tz, locale),
        monthPrice =  billToPay.price.formatCurrency(locale.toString()),
    )
}
