/*
 * Builds the course-detail screen state from a course model, its classes, the user's position and
 * the user's course bills. mapState is the entry point. It fills the information tab through the
 * private helpers and the classes tab through mapClassesTab, which is public so it can be called
 * again with a selected class. It then picks the main call-to-action button by payment frequency.
 * Bills drive three things: the payment warning, the price tag and the button. Labels come from
 * Context.getString2, and every time check reads the injected clock.
 */
package com.gardator.modules.academy.presenter.coursedetail

import com.dalsatia.model.academy.AcademyClassType
import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.academy.course.CourseBillStatus
import com.dalsatia.model.generic.Id
import com.dalsatia.service.IConfigurationService
import com.gardator.common_utils.extension.anemone.findFirstFailedBill
import com.gardator.common_utils.extension.anemone.findNextBillToPay
import com.gardator.common_utils.extension.anemone.hasFailedBill
import com.gardator.common_utils.extension.anemone.isNotPaid
import com.gardator.common_utils.extension.anemone.sportDescription
import com.gardator.common_utils.extension.anemone.genderLabel
import com.gardator.common_utils.views.ActivityCoachCardItem
import com.gardator.common_utils.views.ActivityDetailCardItem
import com.gardator.common_utils.views.ActivityRestrictionsCardItem
import com.gardator.common_utils.views.PlayersCardViewItem
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.isInPast
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.model.Clock
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.IClock
import com.gardator.modules.academy.R
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.domainmodel.CancellationPolicy
import com.gardator.modules.academy.domainmodel.PaymentFrequency
import com.gardator.modules.academy.domainmodel.isLevelRestricted
import com.gardator.modules.academy.domainmodel.paymentInformationAreNeededForUser
import com.gardator.modules.academy.model.coursedetail.CancellationPolicyItem
import com.gardator.modules.academy.model.coursedetail.CourseClassCoachItem
import com.gardator.modules.academy.model.coursedetail.CourseClassDayItem
import com.gardator.modules.academy.model.coursedetail.CourseClassInformationTabViewItem
import com.gardator.modules.academy.model.coursedetail.CourseClassStatus
import com.gardator.modules.academy.model.coursedetail.CourseClassTab
import com.gardator.modules.academy.model.coursedetail.CourseClassViewItem
import com.gardator.modules.academy.model.coursedetail.CourseDetailClassesTabViewItem
import com.gardator.modules.academy.model.coursedetail.CourseDetailClassesViewItem
import com.gardator.modules.academy.model.coursedetail.CourseDetailMainButtonViewItem
import com.gardator.modules.academy.model.coursedetail.CourseDetailState
import com.gardator.modules.academy.model.lessondetail.LessonDetailTenantViewItem
import com.gardator.modules.academy.presenter.lessonslist.getAcademyClassTypeRes
import com.gardator.modules.academy.presenter.lessonslist.toLessonCardViewItem
import com.gardator.modules.academy.presenter.playerslist.toAvatarViewItem
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatShortDate
import com.synedor.extensions.formatTimeOfDay
import com.synedor.extensions.formatFullDayAndMonth
import com.synedor.extensions.formatTime
import com.synedor.utils.Context

import java.util.Locale
import java.util.TimeZone

/**
 * The clock defaults to Clock. Passing another IClock changes every now() used to decide
 * bookability and to choose the next bill to pay. The configuration service supplies sport
 * descriptions, and it goes with the distance formatter into each class card.
 */
class CourseDetailViewMapper(
    private val configurationService: IConfigurationService,
    private val distanceFormatter: IDistanceFormatter,
    private val clock: IClock = Clock
) {
    /**
     * The selected tab is always information, and the tab titles are listed as information first,
     * then classes. A null userBills counts as no bills for the button and as no failure for the
     * warning. The locale only affects the price tag in the detail card, as a language tag; button
     * prices are formatted without it.
     */
    fun mapState(
        courseInfo: AcademyCourseModel,
        classes: List<AcademyClassModel>,
        userCoordinate: Coordinate?,
        userBills: List<CourseBill>?,
        locale: Locale? = null
    ): CourseDetailState {
        val selectedTab = CourseClassTab.information
        val tabs = listOf(
            Context.getString2(R.string.courseDetailInformationTab),
            Context.getString2(R.string.courseDetailClassesTab)
        )
        // This is true only for a recurrent course with at least one bill whose payment status is
        // failed; see hasFailedBills.
        val hasPendingPayment = hasFailedBills(courseInfo, userBills)

        return CourseDetailState(
            isLoading = false,
            selectedTab = selectedTab,
            tabs = tabs,
            informationTab = CourseClassInformationTabViewItem(
                warningPaymentAlertVisible = hasPendingPayment,
                info = mapDetailCard(courseInfo, userBills, locale?.toLanguageTag()),
                showBillsButton = courseInfo.isRecurrent(),
                chips = listOfNotNull(
                    Context.getString2(AcademyClassType.course.getAcademyClassTypeRes()),
                    configurationService.sportDescription(courseInfo.sportId)
                ),
                title = courseInfo.name,
                notes = courseInfo.description.takeIf { !it.isNullOrBlank() },
                restrictions = mapRestrictions(courseInfo),
                days = mapCourseDays(courseInfo),
                courts = mapResourceProperties(courseInfo),
                coaches = mapCoaches(courseInfo),
                tenant = LessonDetailTenantViewItem(
                    name = courseInfo.tenant.name,
                    address = courseInfo.tenant.address.formattedAddress,
                    image = courseInfo.tenant.images.firstOrNull()
                ),
                confirmedPlayers = mapPlayersCard(courseInfo),
                waiver = courseInfo.waiver,
                cancellationPolicy = mapCancellationPolicy(courseInfo)
            ),
            classesTab = mapClassesTab(
                classes = classes,
                courseInfo = courseInfo,
                userCoordinate = userCoordinate,
                selectedClass = null
            ),
            mainButton = mapMainButton(courseInfo, userBills.orEmpty())
        )
    }

    /**
     * An empty class list returns the shared empty item, even when the course summary reports
     * classes. Classes are numbered from 1 after sorting by start date. For example, classes
     * starting on the 10th, 3rd and 7th are labelled 1 (3rd), 2 (7th) and 3 (10th), whatever order
     * they arrived in.
     */
    fun mapClassesTab(
        classes: List<AcademyClassModel>,
        courseInfo: AcademyCourseModel?,
        userCoordinate: Coordinate?,
        selectedClass: Id?
    ): CourseDetailClassesTabViewItem {
        if (classes.isEmpty()) {
            return CourseDetailClassesTabViewItem.empty
        }

        val loadedClasses = classes
            .sortedBy { it.startDate }
            .mapIndexed { index: Int, academyClassModel: AcademyClassModel ->
                val classNumber = index + 1
                // The date and the time are both formatted in the class tenant's time zone, joined
                // as "day | time" and uppercased with Locale.ROOT so the result does not depend on
                // the device locale.
                CourseClassViewItem(
                    id = academyClassModel.id.value,
                    date = (
                        academyClassModel.startDate.formatFullDayAndMonth(
                            timeZone = academyClassModel.tenant.address.timeZone
                        ) + " | " +
                            academyClassModel.startDate.formatTimeOfDay(
                                timeZone = academyClassModel.tenant.address.timeZone
                            )
                        ).uppercase(Locale.ROOT),
                    name = "${Context.getString2(R.string.courseClassNumber)} $classNumber",
                    status = if (academyClassModel.endDate.isInPast()) {
                        CourseClassStatus.done
                    } else {
                        CourseClassStatus.pending
                    },
                    isExpanded = selectedClass == academyClassModel.id,
                    card = academyClassModel.toLessonCardViewItem(
                        userCoordinate,
                        distanceFormatter,
                        configurationService
                    )
                )
            }

        // The totals come from the course summary, not from counting the classes passed in, so
        // they can differ from the list size. A null course or summary shows "0" for each.
        val summary = CourseDetailClassesViewItem(
            total = (courseInfo?.academyClassesSummary?.totalClasses ?: 0).toString(),
            done = (courseInfo?.academyClassesSummary?.finishedClasses ?: 0).toString(),
            pending = (courseInfo?.academyClassesSummary?.pendingClasses ?: 0).toString(),
            classes = loadedClasses
        )

        return CourseDetailClassesTabViewItem.loaded(summary)
    }

    /**
     * A coach without a name is shown as " - ". Week days are ordered by calendarDayOfWeek,
     * formatted with the pattern "E" and joined with ", ".
     */
    private fun mapCoaches(courseInfo: AcademyCourseModel): List<CourseClassCoachItem> {
        return courseInfo.coaches.map { coach ->
            CourseClassCoachItem(
                id = coach.id,
                bio = ActivityCoachCardItem(
                    id = coach.id,
                    name = coach.name ?: " - ",
                    image = coach.picture,
                    tenant = courseInfo.tenant.name
                ),
                numberOfClasses = coach.numberOfClasses.toString(),
                days = coach.weekDays.sortedBy { it.calendarDayOfWeek() }.map { it.formattedDay("E") }.joinWithSeparator(", ")
            )
        }
    }

    /**
     * A null summary gives no rows. Days are ordered by calendarDayOfWeek, and each day's times
     * are formatted and joined with " - ". For example, two times become "start - end".
     */
    private fun mapCourseDays(courseInfo: AcademyCourseModel): List<CourseClassDayItem> {
        return (courseInfo.academyClassesSummary?.frequentDays ?: emptyList())
            .sortedBy { it.day.calendarDayOfWeek() }
            .map {
                CourseClassDayItem(
                    day = it.day.formattedDay().capitalized(),
                    hour = it.hours.map { time -> time.formatTime() }.joinWithSeparator(" - ")
                )
            }
    }

    /**
     * Each frequent resource becomes one line made of its feature, size and type in that order,
     * with nulls skipped. For example, a null feature, size "M" and type "Indoor" give "M,
     * Indoor". A null summary or resource list gives an empty list.
     */
    private fun mapResourceProperties(course: AcademyCourseModel): List<String> {
        return course.academyClassesSummary?.frequentResources?.map {
            listOf(it.resourceFeature, it.resourceSize, it.resourceType)
                .filterNotNull()
                .joinWithSeparator(", ")
        } ?: emptyList()
    }

    /**
     * The price tag uses the given language tag, while the button prices elsewhere do not. The
     * date range is rendered as two uppercased lines, start and end, each a short date in the
     * tenant's time zone. Status, court and access code are always left null for a course.
     */
    private fun mapDetailCard(
        courseInfo: AcademyCourseModel,
        billList: List<CourseBill>?,
        locale: String?
    ): ActivityDetailCardItem {
        val startDate = courseInfo.dateRange.from.formatShortDate(courseInfo.tenant.address.timeZone)
        val endDate = courseInfo.dateRange.to.formatShortDate(courseInfo.tenant.address.timeZone)
        // Only monthly and upfront courses get a price tag. Quarterly and unknown show none. The
        // first bill's price overrides the course price whatever that bill's status is.
        val topTag: Pair<Int, String>? = when (courseInfo.paymentConfiguration.frequency) {
            PaymentFrequency.monthly -> {
                R.string.pricePerMonth to (
                        billList?.firstOrNull()?.price ?: courseInfo.paymentConfiguration.price
                        ).formatCurrency(locale)
            }
            PaymentFrequency.upfront -> {
                R.string.priceUpfront to (
                        billList?.firstOrNull()?.price ?: courseInfo.paymentConfiguration.price
                        ).formatCurrency(locale)
            }
            PaymentFrequency.quarterly,
            PaymentFrequency.unknown -> null
        }

        return ActivityDetailCardItem(
            price = topTag,
            date = "$startDate to\n$endDate".uppercase(),
            duration = String.format(
                Context.getString2(R.string.courseNumberOfWeeks),
                courseInfo.academyClassesSummary?.numberOfWeeks
            ),
            status = null,
            court = null,
            accessCode = null
        )
    }

    /**
     * Only upfront courses take the upfront path. Monthly, quarterly and unknown frequencies all
     * go through mapRecurringButton, which then applies its own recurrence check.
     */
    private fun mapMainButton(
        courseInfo: AcademyCourseModel,
        bills: List<CourseBill>
    ): CourseDetailMainButtonViewItem? {
        return if (courseInfo.paymentConfiguration.frequency == PaymentFrequency.upfront) {
            mapUpfrontButton(courseInfo, bills)
        } else {
            mapRecurringButton(courseInfo, bills)
        }
    }

    /**
     * No button is shown unless the course is recurrent, online payment is allowed and at least
     * one bill is not yet paid. After that the branches are tried in order: bookable, then payment
     * information needed, then a failed bill. The first branch whose condition holds decides the
     * result. If it finds no bill, the result is null and later branches are not tried.
     */
    private fun mapRecurringButton(
        courseInfo: AcademyCourseModel,
        bills: List<CourseBill>
    ): CourseDetailMainButtonViewItem? {
        if (!courseInfo.isRecurrent() || !courseInfo.paymentConfiguration.onlinePaymentAllowed || bills.isEmpty()) {
            return null
        }

        val hasUnpaidBill = bills.any { it.isNotPaid }
        if (!hasUnpaidBill) {
            return null
        }

        return when {
            // Bookability and next-bill selection each read clock.now() separately.
            courseInfo.isBookable(clock.now()) -> {
                bills.findNextBillToPay(courseInfo.dateRange, clock.now())?.let { billToPay ->
                    CourseDetailMainButtonViewItem(
                        title = String.format(
                            Context.getString2(R.string.enrollForPrice),
                            billToPay.price.formatCurrency()
                        ),
                        action = CourseDetailMainButtonViewItem.CtaAction.enrollRecurrent
                    )
                }
            }
            // The action carries the id of the next bill to pay, which is found the same way as in
            // the bookable branch.
            courseInfo.paymentInformationAreNeededForUser() -> {
                bills.findNextBillToPay(courseInfo.dateRange, clock.now())?.let { billToPay ->
                    CourseDetailMainButtonViewItem(
                        title = Context.getString2(R.string.addPaymentInformation),
                        action = CourseDetailMainButtonViewItem.CtaAction.addPaymentInformation(billToPay.courseBillId.value)
                    )
                }
            }
            // This branch is reached only when the course is neither bookable nor needs payment
            // information. The price shown is that of the first failed bill.
            bills.hasFailedBill() -> {
                bills.findFirstFailedBill()?.let { failedBill ->
                    CourseDetailMainButtonViewItem(
                        title = String.format(
                            Context.getString2(R.string.payBillForPrice),
                            failedBill.price.formatCurrency()
                        ),
                        action = CourseDetailMainButtonViewItem.CtaAction.payPendingBill
                    )
                }
            }
            else -> null
        }
    }

    private fun mapUpfrontButton(
        courseInfo: AcademyCourseModel,
        bills: List<CourseBill>
    ): CourseDetailMainButtonViewItem? {
        // The price comes from the first bill's price when one exists, otherwise from the
        // course price. This branch runs whether or not the user already has bills.
        return if (courseInfo.isBookable(clock.now())) {
            val billToPay = bills.firstOrNull()
            val price = (
                    billToPay?.price ?: courseInfo.paymentConfiguration.price
                    ).formatCurrency()
            CourseDetailMainButtonViewItem(
                title = String.format(Context.getString2(R.string.enrollForPrice), price),
                action = CourseDetailMainButtonViewItem.CtaAction.enrollCourse
            )
        } else if (!courseInfo.hasRegistrationForUser() || !courseInfo.isOnlinePaymentEnabled()) {
            null
        } else {
            // The first bill with no payment attached is the one offered. If every bill already
            // has a payment, there is no button.
            bills
                .firstOrNull { it.payment == null }
                ?.let { billToPay ->
                    CourseDetailMainButtonViewItem(
                        title = String.format(
                            Context.getString2(R.string.payBillForPrice),
                            billToPay.price.formatCurrency()
                        ),
                        action = CourseDetailMainButtonViewItem.CtaAction.payUpfrontBill
                    )
                }
        }
    }

    /**
     * The required-player count is always shown, and the avatars come from the course's registered
     * users.
     */
    private fun mapPlayersCard(courseInfo: AcademyCourseModel): PlayersCardViewItem {
        return PlayersCardViewItem(
            maxPlayers = courseInfo.restrictionsConfiguration.maxPlayers,
            requiredPlayers = courseInfo.restrictionsConfiguration.minPlayers,
            hideRequiredPlayers = false,
            players = courseInfo.getRegisteredUsers().map { it.toAvatarViewItem() }
        )
    }

    /**
     * Two rows are always returned, gender first and then level. The level row's title depends on
     * isRestrictiveLevel: the range wording when it is true, the single-level wording otherwise.
     */
    private fun mapRestrictions(course: AcademyCourseModel): List<ActivityRestrictionsCardItem.RestrictionViewItem> {
        val title = if (course.restrictionsConfiguration.isRestrictiveLevel) {
            R.string.restrictionLevelRange
        } else {
            R.string.restrictionLevel
        }.let(Context::getString2)
        return listOf(
            ActivityRestrictionsCardItem.RestrictionViewItem(
                title = Context.getString2(R.string.restrictionGender),
                text = course.restrictionsConfiguration.gender.genderLabel
            ),
            ActivityRestrictionsCardItem.RestrictionViewItem(
                title = title,
                text = course.restrictionsConfiguration.level.levelDisplayText()
            )
        )
    }

    /**
     * No cancellation policy means no item. When the tenant has no time zone, the due date is
     * formatted in the device's default zone.
     */
    private fun mapCancellationPolicy(courseInfo: AcademyCourseModel): CancellationPolicyItem? {
        return courseInfo.getCancellationPolicy()?.let {
            CancellationPolicyItem(
                message = formatCancellationPolicy(it, courseInfo.tenant.address.timeZone ?: TimeZone.getDefault()),
                showCancelButton = courseInfo.isCancellable()
            )
        }
    }

    /**
     * The when covers both policy kinds with no else branch. The due date is written as dd/MM/yyyy
     * in the given zone.
     */
    private fun formatCancellationPolicy(policy: CancellationPolicy, timeZone: TimeZone): String {
        return when (policy) {
            CancellationPolicy.notCancellable -> Context.getString2(R.string.cancellationPolicyNotCancellable)
            is CancellationPolicy.canBeCancelled -> {
                val dueDate = policy.dueDate.formatDate("dd/MM/yyyy", timeZone)
                String.format(Context.getString2(R.string.cancellationPolicyCancellableUntil), dueDate)
            }
        }
    }

    /**
     * Only a status equal to failed counts, and a bill with a null payment status does not. A null
     * bill list or a non-recurrent course gives false. The elvis operator binds tighter than &&,
     * so it only applies to the bill check.
     */
    private fun hasFailedBills(courseInfo: AcademyCourseModel, userBills: List<CourseBill>?) =
        courseInfo.isRecurrent() && userBills?.any {
            it.paymentStatus?.status == CourseBillStatus.failed
        } ?: false

    companion object
}
