/*
 * Holds one course's configuration, registrations, places and pricing, and answers booking and
 * payment questions for the current user. Most user checks share one lookup: the first active or
 * future registration whose player isUserMe, which drives the payment-method, cancellation-policy
 * and registration checks. isBookable combines the course status, that registration check and
 * hasAvailablePlaces. The price shown prefers calculatedPrice and falls back to the configured
 * price.
 */
package com.gardator.modules.academy.domainmodel

import com.dalsatia.model.academy.AcademyClassTenant
import com.dalsatia.model.academy.course.AvailablePlacesByDates
import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.academy.course.CourseCustomPriceConfiguration
import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Price
import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.isInPast
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.model.DateRange
import java.util.Date

data class AcademyCourseModel(
    val courseId: String,
    val sportId: SportId,
    val tenant: AcademyClassTenant,
    val name: String,
    val description: String?,
    val dateRange: DateRange,
    val visibility: ActivityVisibility,
    val waiver: String?,
    private val availablePlacesSummary: List<AvailablePlacesByDates>,
    val paymentConfiguration: CoursePaymentConfigurationModel,
    val restrictionsConfiguration: CourseRestrictionsConfigurationModel,
    val registrations: List<CourseRegistrationModel>,
    val completeRegistrations: List<CourseRegistrationModel>,
    val activeRegistrations: List<CourseRegistrationModel>,
    val futureRegistrations: List<CourseRegistrationModel>,
    val dropIns: List<CourseDropInModel>,
    val academyClassesSummary: AcademyClassCourseSummary?,
    val coaches: List<AcademyCourseCoach>,
    val status: CourseStatusModel,
    private val courseCancellationPolicy: CancellationPolicy,
    val containsFullClasses: Boolean,
    val paymentData: Course?,
    private val priceConfiguration: List<CourseCustomPriceConfiguration>?,
    private val calculatedPrice: Price?
) {
    fun isRecurrent() = this.paymentConfiguration.frequency.isRecurrent()

    /**
     * False for non-recurrent courses, when the user has no active or future registration, or when
     * that registration has no recurrentPaymentInfo.
     */
    fun hasRegistrationPaymentMethod(): Boolean =
        isRecurrent() && (activeRegistrations + futureRegistrations).find { it.player.isUserMe() }
            ?.let { it.recurrentPaymentInfo != null }
            .orDefault(false)

    fun hasRegistrationForUser() =
        (activeRegistrations + futureRegistrations).any { it.player.isUserMe() }

    /**
     * Returns null when the user holds no active or future registration; otherwise the
     * registration's own policy, falling back to the course-wide policy.
     */
    fun getCancellationPolicy() =
        (activeRegistrations + futureRegistrations).find { it.player.isUserMe() }
            ?.let { registrationModel ->
                registrationModel.userCancellationPolicy.orDefault(courseCancellationPolicy)
            }

    /**
     * A null policy fails the type check, so a user without a registration is never cancellable.
     */
    fun isCancellable() = getCancellationPolicy() is CancellationPolicy.canBeCancelled

    // True when the smallest number of free places among the periods overlapping the search range is positive
    fun hasAvailablePlaces(fromDate: Date?): Boolean {
        // An empty summary is treated as unlimited places.
        if (availablePlacesSummary.isEmpty()) return true
        val searchFromDate = fromDate.orDefault(dateRange.from)
        val searchToDate = dateRange.to

        return availablePlacesSummary.filter { availablePlace ->
            searchToDate > availablePlace.fromDate && searchFromDate < availablePlace.toDate
        }.minOfOrNull { it.availablePlaces }
            ?.let { it > 0 }
            .orDefault(false)
    }

    /**
     * Closed when the end date has passed or the status is finished or canceled.
     */
    fun isClosed(): Boolean =
        (dateRange.to.isInPast() || status == CourseStatusModel.finished || status == CourseStatusModel.canceled)

    fun findActiveRegistration() =
        (activeRegistrations + futureRegistrations).find { it.player.isUserMe() }

    /**
     * distinct drops a player who appears in more than one of the three lists.
     */
    fun getRegisteredUsers() = (completeRegistrations + activeRegistrations + futureRegistrations)
        .map { it.player }
        .distinct()

    fun getPrice() = calculatedPrice.orDefault(paymentConfiguration.price)

    fun hasPriceConfiguration() = priceConfiguration?.isNotEmpty().orDefault(false)

    /**
     * Unlike isClosed, this does not check whether the end date has passed; it excludes only
     * canceled and finished statuses.
     */
    fun isBookable(from: Date?): Boolean {
        return status != CourseStatusModel.canceled &&
            (status != CourseStatusModel.finished) &&
            !hasRegistrationForUser() &&
            hasAvailablePlaces(from)
    }

    fun isOnlinePaymentEnabled() = paymentConfiguration.onlinePaymentAllowed
}
