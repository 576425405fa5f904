/*
 * Converts academy course records from the source model into the app's domain models, with
 * toCourseModel as the entry point that assembles a full AcademyCourseModel. It combines the
 * registration, drop-in, payment, restriction, class-summary, coach, status and cancellation
 * mappers in this file. Registrations and drop-ins share toRegisteredPlayerModel, which resolves
 * each player against the viewing user's id into a family member, a standard player or a guest.
 * Results depend on time: registrations are split against the injected clock, and a registration's
 * cancellation due date falls back to the current time.
 */
package com.gardator.modules.academy.domainmappers

import com.dalsatia.model.academy.AcademyClassRegisteredPlayer
import com.dalsatia.model.academy.AcademyClassResourceProperties
import com.dalsatia.model.academy.FamilyMemberInformation
import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.academy.course.CourseDropIn
import com.dalsatia.model.academy.course.CoursePayment
import com.dalsatia.model.academy.course.CoursePaymentConfiguration
import com.dalsatia.model.academy.course.CourseRegistration
import com.dalsatia.model.academy.course.CourseRestrictionsConfiguration
import com.dalsatia.model.academy.course.CourseStatus
import com.dalsatia.model.generic.Id
import com.gardator.foundation.extension.isOnOrAfter
import com.gardator.foundation.extension.isOnOrBefore
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.weeksBetween
import com.gardator.foundation.model.Clock
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.IClock
import com.gardator.foundation.model.Time
import com.gardator.modules.academy.domainmodel.AcademyClassCourseSummary
import com.gardator.modules.academy.domainmodel.AcademyClassFrequentDay
import com.gardator.modules.academy.domainmodel.AcademyClassLevelRestriction
import com.gardator.modules.academy.domainmodel.AcademyClassResourcePropertiesModel
import com.gardator.modules.academy.domainmodel.AcademyCourseCoach
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.domainmodel.AcademyRegisteredPlayerModel
import com.gardator.modules.academy.domainmodel.CancellationPolicy
import com.gardator.modules.academy.domainmodel.CourseDropInModel
import com.gardator.modules.academy.domainmodel.CoursePaymentConfigurationModel
import com.gardator.modules.academy.domainmodel.CoursePaymentModel
import com.gardator.modules.academy.domainmodel.CourseRegistrationModel
import com.gardator.modules.academy.domainmodel.CourseRestrictionsConfigurationModel
import com.gardator.modules.academy.domainmodel.CourseStatusModel
import com.gardator.modules.academy.domainmodel.PaymentFrequency
import com.gardator.modules.academy.domainmodel.common.PaymentMethodTypeModel

import java.util.Date

/**
 * Only an explicit true makes the course cancellable, with the due date falling back to the course
 * start date; false and null both give notCancellable.
 */
private fun Course.courseCancellationPolicy() = canEnrollmentBeCancelled?.takeIf { it }
    ?.run { CancellationPolicy.canBeCancelled(cancellationEnrollmentDueDate.orDefault(startDate)) }
    .orDefault(CancellationPolicy.notCancellable)

/**
 * Unlike the course version, null is kept here. True gives canBeCancelled with a due date falling
 * back to the moment of mapping, false gives notCancellable, and a missing flag yields null, so
 * the registration carries no policy.
 */
private fun CourseRegistration.registrationCancellationPolicy() =
    canEnrollmentBeCancelled?.takeIf { it }
        ?.run { CancellationPolicy.canBeCancelled(cancellationEnrollmentDueDate.orDefault(Date())) }
        ?: canEnrollmentBeCancelled?.takeIf { !it }?.let { CancellationPolicy.notCancellable }

private fun Course.toCoachModels(): List<AcademyCourseCoach> {
    // mapNotNull drops coaches without a userId, and a missing summary or coach list gives an
    // empty list rather than null.
    return academyClassesSummary?.coachesSummary?.mapNotNull { aggregatedCoachStatsSummary ->
        aggregatedCoachStatsSummary.coach.userId?.let {
            AcademyCourseCoach(
                id = it.value,
                name = aggregatedCoachStatsSummary.coach.name,
                picture = aggregatedCoachStatsSummary.coach.picture,
                numberOfClasses = aggregatedCoachStatsSummary.stats.count,
                weekDays = aggregatedCoachStatsSummary.stats.frequentDaysOfWeek,
            )
        }
    }.orEmpty()
}

/**
 * The when has no else branch, so it must list every CourseStatus value; adding a value to the
 * source type breaks compilation here until it is mapped.
 */
fun Course.toCourseStatusModel() = when (status) {
    CourseStatus.pending -> CourseStatusModel.pending
    CourseStatus.inProgress -> CourseStatusModel.inProgress
    CourseStatus.finished -> CourseStatusModel.finished
    CourseStatus.canceled -> CourseStatusModel.canceled
    CourseStatus.unknown -> CourseStatusModel.unknown
}

private fun Course.toClassCourseSummary(): AcademyClassCourseSummary {
    // Class counts fall back to 0 when the course has no class summary; the week count comes from
    // weeksBetween over the course dates and does not depend on the summary.
    return AcademyClassCourseSummary(
        numberOfWeeks = startDate.weeksBetween(endDate),
        totalClasses = academyClassesSummary?.totalAcademyClasses ?: 0,
        pendingClasses = academyClassesSummary?.pendingAcademyClasses ?: 0,
        finishedClasses = academyClassesSummary?.finishedAcademyClasses ?: 0,
        frequentDays = toFrequentDays(),
        frequentResources = academyClassesSummary?.frequentResourceProperties?.map { it.toResourcePropertiesModel() }.orEmpty(),
        frequentCoaches = academyClassesSummary?.frequentCoaches.orEmpty(),
    )
}

private fun Course.toFrequentDays(): List<AcademyClassFrequentDay> {
    // Each frequent day takes its hours from the first daysOfWeekSummary entry with the same
    // dayOfWeek; a day with no matching entry gets an empty hour list.
    return academyClassesSummary?.frequentDaysOfWeek?.map { frequentDayOfWeek ->
        AcademyClassFrequentDay(
            day = frequentDayOfWeek,
            hours = academyClassesSummary?.daysOfWeekSummary
                ?.firstOrNull { it.dayOfWeek == frequentDayOfWeek }?.stats?.frequentHours.orEmpty()
                .mapNotNull { hour ->
                    try {
                        // An hour that is not a String makes the cast throw ClassCastException,
                        // and Time.parse may throw as well; the catch turns both into null, so
                        // mapNotNull drops that hour and keeps the rest.
                        Time.parse(hour as String)
                    } catch (e: Exception) {
                        null
                    }
                }
        )
    }.orEmpty()
}

fun Course.toRegistrationModels(
    userId: Id?,
    familyMembers: List<FamilyMemberInformation>,
): List<CourseRegistrationModel> {
    // Null entries in registrations are skipped. The course's start and end dates are passed down
    // as fallbacks for registrations that lack their own.
    return registrations.mapNotNull { it?.toRegistrationModel(userId, familyMembers, startDate, endDate) }
}

fun CourseRegistration.toRegistrationModel(
    userId: Id?,
    familyMembers: List<FamilyMemberInformation>,
    defaultStartDate: Date,
    defaultEndDate: Date,
): CourseRegistrationModel {
    // The id falls back to the player's userId when registrationId is missing and is null when
    // both are absent. The arguments are positional, so their order must match the
    // CourseRegistrationModel constructor.
    return CourseRegistrationModel(
        registrationId?.value ?: player.userId?.value,
        player.toRegisteredPlayerModel(userId, familyMembers),
        registrationDate,
        price,
        startDate.orDefault(defaultStartDate),
        endDate.orDefault(defaultEndDate),
        recurrentPaymentInfo,
        registrationCancellationPolicy()
    )
}

fun Course.toCourseModel(
    userId: Id? = null,
    familyMembers: List<FamilyMemberInformation> = emptyList(),
    clock: IClock = Clock,
): AcademyCourseModel {
    // Registrations are mapped once, then split into three lists below by comparing their dates
    // with clock.now(); passing a fixed IClock makes the split repeatable.
    val courseRegistrations = toRegistrationModels(userId, familyMembers)
    return AcademyCourseModel(
        courseId = id.value,
        sportId = sportId,
        tenant = tenant,
        name = name,
        description = description,
        dateRange = DateRange(startDate, endDate),
        visibility = visibility,
        waiver = waiver,
        availablePlacesSummary = availablePlacesSummary.orEmpty().filterNotNull(),
        paymentConfiguration = paymentConfiguration.toPaymentConfigurationModel(),
        restrictionsConfiguration = restrictionsConfiguration.toRestrictionsConfigurationModel(),
        registrations = courseRegistrations,
        completeRegistrations = courseRegistrations.filter { it.endDate.before(clock.now()) },
        activeRegistrations = courseRegistrations.filter {
            // A registration ending exactly at now counts as active, not complete, because the
            // complete filter uses the strict before. Example: with now at day 10, a registration
            // from day 1 to day 31 is active, one ending on day 5 is complete, and one starting on
            // day 12 is future.
            it.startDate.isOnOrBefore(clock.now()) && it.endDate.isOnOrAfter(clock.now())
        },
        futureRegistrations = courseRegistrations.filter { it.startDate.after(clock.now()) },
        dropIns = dropIns.mapNotNull { it?.toDropInModel(userId, familyMembers) },
        academyClassesSummary = this.toClassCourseSummary(),
        coaches = this.toCoachModels(),
        status = this.toCourseStatusModel(),
        courseCancellationPolicy = this.courseCancellationPolicy(),
        false,
        paymentData = this,
        customPriceConfigurations,
        null
    )
}

// Both bounds set: a valid range, or no restriction when min exceeds max; otherwise a one-sided bound.
private infix fun Double?.to(lowerLimit: Double?): AcademyClassLevelRestriction {
    // Examples: 2.0 to 4.5 gives inRange(2.0..4.5), 3.0 to 3.0 gives inRange(3.0..3.0), 5.0 to 3.0
    // gives none, 2.0 to null gives lower(2.0), and null to 4.5 gives upper(4.5).
    return if ((this != null) && (lowerLimit != null)) {
        if (this <= lowerLimit) {
            AcademyClassLevelRestriction.inRange(this..lowerLimit)
        } else {
            AcademyClassLevelRestriction.none
        }
    } else if (this != null) {
        AcademyClassLevelRestriction.lower(this)
    } else if (lowerLimit != null) {
        AcademyClassLevelRestriction.upper(lowerLimit)
    } else {
        AcademyClassLevelRestriction.none
    }
}

/**
 * paymentFrequency is matched against exact upper-case strings. Any other value, including a
 * lower-case spelling, maps to unknown rather than failing.
 */
fun CoursePaymentConfiguration.toPaymentConfigurationModel() = CoursePaymentConfigurationModel(
    price = price,
    singleClassPrice = singleClassPrice,
    frequency = when (paymentFrequency) {
        "UPFRONT" -> PaymentFrequency.upfront
        "MONTHLY" -> PaymentFrequency.monthly
        "QUARTERLY" -> PaymentFrequency.quarterly
        else -> PaymentFrequency.unknown
    },
    onlinePaymentAllowed = onlinePaymentAllowed
)

/**
 * level and boundLevel use this file's private infix to, which takes precedence over the standard
 * library's Pair-building to for these operands, so both become AcademyClassLevelRestriction
 * values. A missing isRestrictiveFullClassEnrollment is treated as true.
 */
fun CourseRestrictionsConfiguration.toRestrictionsConfigurationModel() =
    CourseRestrictionsConfigurationModel(
        minPlayers = minPlayers,
        maxPlayers = maxPlayers,
        gender = gender,
        isDynamicLevel = isDynamicLevel,
        isRestrictiveLevel = isRestrictiveLevel,
        level = minLevel to maxLevel,
        boundLevel = lowerBoundLevel to upperBoundLevel,
        averageLevel = averageLevel,
        isRestrictiveFullClassEnrollment = isRestrictiveFullClassEnrollment.orDefault(true)
    )

fun CourseDropIn.toDropInModel(
    userId: Id?,
    familyMembers: List<FamilyMemberInformation>,
): CourseDropInModel {
    // The drop-in player goes through the same resolution as registration players, so
    // family-member and guest handling match.
    val registeredPlayer =
        player.toRegisteredPlayerModel(userId, familyMembers)

    // A drop-in without a payment maps to a null payment.
    return CourseDropInModel(
        player = registeredPlayer,
        registrationDate = registrationDate,
        price = price,
        academyClassId = academyClassId.value,
        payment = payment?.toPaymentModel()
    )
}

fun CoursePayment.toPaymentModel(): CoursePaymentModel {
    // A missing payment method type falls back to unknown, while payerId may stay null. The
    // arguments are positional and follow the CoursePaymentModel constructor order.
    return CoursePaymentModel(
        paymentId.value,
        price,
        paymentReference,
        paymentMethodType?.toPaymentMethodTypeModel().orDefault(PaymentMethodTypeModel.unknown),
        payerId?.value,
        paymentDate
    )
}

fun AcademyClassRegisteredPlayer.toRegisteredPlayerModel(
    myUserId: Id? = null,
    familyMembers: List<FamilyMemberInformation> = emptyList(),
): AcademyRegisteredPlayerModel {
    // A family-member result needs both familyMemberId and userId. When userId is the viewer's own
    // id, the full parent profile is kept with isMe true; otherwise only the two ids are exposed
    // through anonFamilyMember. Example: familyMemberId F and userId U with myUserId U gives
    // familyMember, while myUserId V gives anonFamilyMember(F, U).
    val familyMemberModel = familyMemberId?.let { familyMemberId ->
        userId?.let { userId ->
            if (userId == myUserId) AcademyRegisteredPlayerModel.familyMember(
                parent = AcademyRegisteredPlayerModel.standard(
                    userId = userId.value,
                    name = name,
                    picture = picture,
                    email = email,
                    gender = gender,
                    level = level,
                    levelConfidence = levelConfidence,
                    phone = phone,
                    language = language,
                    isPremium = isPremium,
                    isMe = true,
                ),
                familyMemberId = familyMemberId.value,
                info = familyMembers.find { it.familyMemberId == familyMemberId }
                    ?.let {
                        // info is null when familyMembers has no entry with this familyMemberId.
                        AcademyRegisteredPlayerModel.familyMember.Information(it.name)
                    }
            ) else {
                AcademyRegisteredPlayerModel.anonFamilyMember(
                    familyMemberId = familyMemberId.value,
                    parentId = userId.value
                )
            }
        }
    }

    // Without a family-member result, a player with a userId becomes standard, and isMe is false
    // whenever myUserId is null or differs. A player with a familyMemberId but no userId also
    // reaches this step and, having no userId, falls through to guest.
    val playerModel: AcademyRegisteredPlayerModel? =
        familyMemberModel ?: userId?.let { userId ->
            AcademyRegisteredPlayerModel.standard(
                userId = userId.value,
                name = name,
                picture = picture,
                email = email,
                gender = gender,
                level = level,
                levelConfidence = levelConfidence,
                phone = phone,
                language = language,
                isPremium = isPremium,
                isMe = userId == myUserId
            )
        }

    // Players that neither route resolves become guests, built from name and from guestId, which
    // orEmpty replaces when it is absent.
    return playerModel.orDefault(
        AcademyRegisteredPlayerModel.guest(
            guestId = guestId?.value.orEmpty(),
            name = name
        )
    )
}

/**
 * A field-for-field copy, used for the frequent resources in the class summary.
 */
fun AcademyClassResourceProperties.toResourcePropertiesModel() = AcademyClassResourcePropertiesModel(
    resourceType = resourceType,
    resourceSize = resourceSize,
    resourceFeature = resourceFeature
)
