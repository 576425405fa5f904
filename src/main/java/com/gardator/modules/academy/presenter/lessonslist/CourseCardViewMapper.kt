/*
 * Turns an AcademyCourseModel into the CourseCardViewItem shown in the lessons list.
 * toCourseCardViewItem is the public entry point: it builds the date header, spec line, coaches,
 * location and status through the private helpers, and attaches the model itself as data. The
 * user's coordinate is optional and only affects the location text.
 */
package com.gardator.modules.academy.presenter.lessonslist

import com.dalsatia.model.academy.AcademyClassTenant
import com.dalsatia.model.academy.Coach
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.weeksBetween
import com.gardator.foundation.model.Coordinate
import com.gardator.modules.academy.R
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.domainmodel.CourseStatusModel
import com.gardator.modules.academy.model.lessonlist.CourseCardViewItem
import com.gardator.modules.academy.model.lessonlist.LessonCardCoachViewItem
import com.gardator.modules.academy.model.lessonlist.LessonCardStatusViewItem
import com.gardator.modules.academy.presenter.coursedetail.levelDisplayText
import com.synedor.extensions.formatDate
import com.synedor.utils.Context
import java.util.Locale

private fun Coach.toCoachViewItem(): LessonCardCoachViewItem {
    // A coach without a userId uses the name as id, so two such coaches with the same name get the
    // same id.
    val id = userId?.value ?: name
    return LessonCardCoachViewItem(
        id = id,
        name = name,
        imageUrl = picture
    )
}

private fun AcademyCourseModel.formatCourseDateHeader(locale: Locale): String {
    // Both ends are formatted in the tenant's time zone, not the device's, so the header shows the
    // venue's local days.
    val timeZoneId = this.tenant.address.timeZone
    val start = dateRange.from.formatDate("E dd MMM", timeZoneId, locale).uppercase()
    val end = dateRange.to.formatDate("E dd MMM", timeZoneId, locale).uppercase()
    val weeks = dateRange.from.weeksBetween(dateRange.to)
    // The week count between the range ends is substituted into the string resource through
    // format.
    val weeksLabel = Context.getString2(R.string.y).format(weeks)
    return "$start - $end | $weeksLabel"
}

private fun createCourseLocation(
    tenant: AcademyClassTenant,
    userLocation: Coordinate?,
    distanceFormatter: IDistanceFormatter,
): CourseCardViewItem.CourseLocation {
    // With no user location there is no distance to show, so the address falls back to the
    // tenant's plain formatted address below.
    val address = if (userLocation == null) {
        null
    } else {
        // Distance comes first, then the address, joined with " · "; the distance entry is null
        // when the tenant has no coordinate.
        listOf(
            tenant.address.coordinate?.formatDistanceTo(userLocation, false, distanceFormatter),
            tenant.address.formattedAddress,
        ).joinWithSeparator(" · ")
    }

    return CourseCardViewItem.CourseLocation(
        title = tenant.name,
        location = address.orDefault(tenant.address.formattedAddress)
    )
}

private fun AcademyCourseModel.createStatusViewItem(): LessonCardStatusViewItem {
    // Order matters: canceled wins over registered, and both win over showing a price.
    if (status == CourseStatusModel.canceled) return LessonCardStatusViewItem.canceled
    if (hasRegistrationForUser()) return LessonCardStatusViewItem.registered

    val price = getPrice().formatCurrency()
    // For open courses the formatted price is always the main label; only the detail text depends
    // on recurrence.
    val label = if (isRecurrent()) Context.getString2(R.string.k) else Context.getString2(R.string.j)
    return LessonCardStatusViewItem.open(label = price, detail = label)
}

fun AcademyCourseModel.toCourseCardViewItem(
    coordinate: Coordinate?,
    locale: Locale = Locale.getDefault(),
    distanceFormatter: IDistanceFormatter,
): CourseCardViewItem {
    val summary = academyClassesSummary
    // Days are sorted by calendar weekday, not by summary order; removeSuffix drops abbreviation
    // dots that some locales add, e.g. French "lun." becomes "LUN".
    val daysText = summary?.frequentDays?.sortedBy { it.day.calendarDayOfWeek() }
        .orEmpty()
        .map { it.day.formattedDay("E", locale).removeSuffix(".").uppercase() }
        .joinWithSeparator("-")

    return CourseCardViewItem(
        courseId = courseId,
        date = formatCourseDateHeader(locale),
        name = name,
        specs = CourseCardViewItem.CourseCardSpecs(
            numberOfClasses = (summary?.totalClasses ?: 0).toString(),
            daysSummary = daysText,
            gender = restrictionsConfiguration.gender.toGenderSpecification(),
            level = restrictionsConfiguration.level.levelDisplayText(),
        ),
        coaches = summary?.frequentCoaches?.takeIf { it.isNotEmpty() }?.let { coaches ->
            CourseCardViewItem.CourseCardCoaches(
                coachesPictures = coaches.map { it.toCoachViewItem() },
                coachesNames = coaches.map { it.name }.joinWithSeparator(", ")
            )
        },
        location = createCourseLocation(tenant, coordinate, distanceFormatter),
        status = createStatusViewItem(),
        data = this,
    )
}
