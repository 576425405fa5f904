/*
 * Turns academy classes and lessons into AcademyClassModel variants for the academy module.
 * AcademyClass.toAcademyClassModel branches on class type: course classes become
 * courseAcademyClass, and all other types, public included, become privateAcademyClass. In a
 * course class the current user's own registration is found first and reused both as
 * myRegistration and for the unsubscribe check, while other players are split into registered and
 * drop-in lists by their isCourseRegistration flag. Lesson.toAcademyClassModel builds
 * openAcademyClass, marking the current user among the players and deriving cancellability from
 * lesson status. Shared helpers convert resources, tenants, coaches, visibility and statuses.
 */
package com.gardator.modules.academy.domainmappers

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.AcademyClassResource
import com.dalsatia.model.academy.AcademyClassStatus
import com.dalsatia.model.academy.AcademyClassTenant
import com.dalsatia.model.academy.AcademyClassType
import com.dalsatia.model.academy.FamilyMemberInformation
import com.dalsatia.model.activity.ActivityTenant
import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.activity.LessonStatus
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.extension.isInFuture
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.toTuple2
import com.gardator.modules.academy.domainmodel.AcademyClassLevelRestriction
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyClassRegistrationStatus
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.domainmodel.AcademyRegisteredPlayerModel
import com.gardator.modules.academy.domainmodel.CourseClassRegistrationModel
import com.gardator.modules.academy.domainmodel.LessonRegistrationInfo
import com.gardator.modules.academy.domainmodel.LessonResource
import com.gardator.modules.academy.domainmodel.LessonTenant
import com.gardator.modules.academy.domainmodel.PrivateClassRegistrationModel
import com.gardator.modules.academy.domainmodel.isUserMe
import com.synedor.extensions.hoursBetween
import java.util.Date

/**
 * course, customPrice, familyMembers and now are only used for course classes. A caller can pass a
 * fixed now so the 24-hour unsubscribe window gives repeatable results.
 */
internal fun AcademyClass.toAcademyClassModel(
    userId: Id? = null,
    course: AcademyCourseModel? = null,
    customPrice: Price? = null,
    familyMembers: List<FamilyMemberInformation> = emptyList(),
    now: Date = Date()
): AcademyClassModel {
    return when (type) {
        AcademyClassType.course -> toCourseAcademyClass(course, customPrice, userId, familyMembers, now)
        else -> toPrivateAcademyClass(userId)
    }
}

private fun AcademyClass.toCourseAcademyClass(
    course: AcademyCourseModel?,
    customPrice: Price?,
    userId: Id?,
    familyMembers: List<FamilyMemberInformation>,
    now: Date
): AcademyClassModel.courseAcademyClass {
    // Computed once because it feeds both the myRegistration field and isFreeCancellable.
    val myRegistration = findCourseRegistration(userId, familyMembers)
    return AcademyClassModel.courseAcademyClass(
        id = id,
        sportId = sportId,
        courseInfo = course,
        courseId = courseSummary?.courseId ?: Id("0"),
        name = courseSummary?.name,
        paymentData = this,
        description = publicNotes,
        accessCode = accessCode,
        resource = resource.toLessonResource(),
        tenant = tenant.toLessonTenant(),
        startDate = startDate,
        endDate = endDate,
        registrationInfo = course?.let {
            // Built only when a course model is supplied, otherwise registrationInfo is null; the
            // limits come from the course's restrictions and no closing date is set for course
            // classes.
            LessonRegistrationInfo(
                registrationClosingDate = null,
                minPlayers = it.restrictionsConfiguration.minPlayers,
                maxPlayers = it.restrictionsConfiguration.maxPlayers,
                gender = it.restrictionsConfiguration.gender,
                levelRange = it.restrictionsConfiguration.level
            )
        },
        basePrice = registrationInfo.basePrice,
        calculatedPrice = customPrice,
        coaches = toCoachPlayers(),
        status = toRegistrationStatus(),
        paymentMethodsAllowed = emptyList(),
        visibility = toVisibility(),
        availablePlaces = availablePlaces.orDefault(0),
        myRegistration = myRegistration,
        registrations = registeredRegistrations(userId, familyMembers),
        dropIns = dropInRegistrations(userId, familyMembers),
        userCanUnsubscribe = isFreeCancellable(now, myRegistration)
    )
}

/**
 * Keeps registrations not flagged as course registrations, excluding the one whose player userId
 * equals userId; when userId is null, players without a userId are dropped too. Online payment
 * permission comes from the class, and isPaid is true whenever a payment is attached.
 */
private fun AcademyClass.dropInRegistrations(
    userId: Id?,
    familyMembers: List<FamilyMemberInformation>
): List<CourseClassRegistrationModel.dropIn> =
    registrationInfo.registrations
        .filter { it.player.userId != userId && !(it.isCourseRegistration.orDefault(false)) }
        .map {
            CourseClassRegistrationModel.dropIn(
                registeredPlayer = it.player.toRegisteredPlayerModel(userId, familyMembers),
                allowedOnlinePayment = registrationInfo.onlinePaymentAllowed.orDefault(false),
                isPaid = it.payment != null
            )
        }

/**
 * orDefault applies before &&, so a null isCourseRegistration is treated as false
 * and excluded here.
 */
private fun AcademyClass.registeredRegistrations(
    userId: Id?,
    familyMembers: List<FamilyMemberInformation>
): List<CourseClassRegistrationModel.registered> =
    registrationInfo.registrations
        .filter { it.player.userId != userId && it.isCourseRegistration.orDefault(false) }
        .map {
            CourseClassRegistrationModel.registered(
                registeredPlayer = it.player.toRegisteredPlayerModel(userId, familyMembers)
            )
        }

/**
 * Only a paid drop-in can unsubscribe, and only while hoursBetween(now, startDate) is at least 24:
 * a start 26 hours ahead gives true, 23 hours ahead gives false. A full course registration or no
 * registration always yields false.
 */
private fun AcademyClass.isFreeCancellable(
    now: Date,
    myRegistration: CourseClassRegistrationModel
): Boolean =
    when (this.type) {
        AcademyClassType.course ->
            when (myRegistration) {
                is CourseClassRegistrationModel.notRegistered -> false
                is CourseClassRegistrationModel.registered -> false
                is CourseClassRegistrationModel.dropIn -> myRegistration.isPaid && now.hoursBetween(startDate) >= 24
            }
        else -> false
    }

/**
 * Takes the first registration whose player userId equals userId. If toTuple2 yields null, the
 * result falls back to notRegistered; otherwise the registration's course flag decides between
 * registered and a dropIn that carries payment state.
 */
private fun AcademyClass.findCourseRegistration(
    userId: Id?,
    familyMembers: List<FamilyMemberInformation>
): CourseClassRegistrationModel =
    toTuple2(userId, registrationInfo.registrations.firstOrNull { it.player.userId == userId })
        ?.let { (userId, registration) ->
            when (registration.isCourseRegistration.orDefault(false)) {
                true -> CourseClassRegistrationModel.registered(
                    registeredPlayer = registration.player.toRegisteredPlayerModel(userId, familyMembers)
                )
                false -> CourseClassRegistrationModel.dropIn(
                    registeredPlayer = registration.player.toRegisteredPlayerModel(userId, familyMembers),
                    allowedOnlinePayment = registrationInfo.onlinePaymentAllowed.orDefault(false),
                    isPaid = registration.payment != null
                )
            }
        }.orDefault(CourseClassRegistrationModel.notRegistered)

/**
 * Same lookup as findCourseRegistration but without a course/drop-in split: any match becomes
 * registered with payment state, and no family members are passed to the player conversion.
 */
private fun AcademyClass.findPrivateRegistration(
    userId: Id?
): PrivateClassRegistrationModel =
    toTuple2(userId, registrationInfo.registrations.firstOrNull { it.player.userId == userId })
        ?.let { (userId, registration) ->
            PrivateClassRegistrationModel.registered(
                registeredPlayer = registration.player.toRegisteredPlayerModel(userId, emptyList()),
                allowedOnlinePayment = registrationInfo.onlinePaymentAllowed.orDefault(false),
                isPaid = registration.payment != null
            )
        }.orDefault(PrivateClassRegistrationModel.notRegistered)

/**
 * registrationInfo and name are always null here and userCanUnsubscribe is always false,
 * regardless of the registrations found.
 */
private fun AcademyClass.toPrivateAcademyClass(
    userId: Id?
): AcademyClassModel.privateAcademyClass =
    AcademyClassModel.privateAcademyClass(
        id = id,
        name = null,
        sportId = sportId,
        paymentData = this,
        description = publicNotes,
        accessCode = accessCode,
        resource = resource.toLessonResource(),
        tenant = tenant.toLessonTenant(),
        startDate = startDate,
        endDate = endDate,
        registrationInfo = null,
        basePrice = registrationInfo.basePrice,
        coaches = toCoachPlayers(),
        status = toRegistrationStatus(),
        paymentMethodsAllowed = emptyList(),
        visibility = toVisibility(),
        myRegistration = findPrivateRegistration(userId),
        registrations = privateRegistrations(userId),
        userCanUnsubscribe = false
    )

/**
 * Keeps each player whose userId is null or differs from myUserId. With a null myUserId every
 * player is kept, unlike the course lists, which drop players without a userId in that case.
 */
private fun AcademyClass.privateRegistrations(
    myUserId: Id?
): List<PrivateClassRegistrationModel.registered> =
    registrationInfo.registrations.mapNotNull {
        when {
            it.player.userId == null || it.player.userId != myUserId -> PrivateClassRegistrationModel.registered(
                registeredPlayer = it.player.toRegisteredPlayerModel(),
                allowedOnlinePayment = registrationInfo.onlinePaymentAllowed.orDefault(false),
                isPaid = it.payment != null
            )
            else -> null
        }
    }

/**
 * For course classes the course summary's visibility is used, falling back to public when the
 * summary or its visibility is missing.
 */
private fun AcademyClass.toVisibility() =
    when (type) {
        AcademyClassType.public_ -> ActivityVisibility.`public`
        AcademyClassType.course -> courseSummary?.visibility.orDefault(ActivityVisibility.`public`)
        AcademyClassType.private_ -> ActivityVisibility.`private`
    }

/**
 * Branch order matters: cancellation wins over everything. A course with availablePlaces 3 and
 * status pending is open, the same course with 0 or null places is closed, and private or public
 * classes that are not cancelled are closed.
 */
private fun AcademyClass.toRegistrationStatus(): AcademyClassRegistrationStatus =
    when {
        this.isCanceled -> AcademyClassRegistrationStatus.cancelled
        type == AcademyClassType.private_ -> AcademyClassRegistrationStatus.registrationClosed
        type == AcademyClassType.course && (availablePlaces.orDefault(0)) > 0 && this.status == AcademyClassStatus.pending -> AcademyClassRegistrationStatus.registrationOpen
        else -> AcademyClassRegistrationStatus.registrationClosed
    }

/**
 * One-to-one mapping; the when is exhaustive, so a new LessonStatus value has to be added here.
 */
private fun LessonStatus.toRegistrationStatus(): AcademyClassRegistrationStatus =
    when (this) {
        LessonStatus.registrationOpen -> AcademyClassRegistrationStatus.registrationOpen
        LessonStatus.registrationClosed -> AcademyClassRegistrationStatus.registrationClosed
        LessonStatus.inProgress -> AcademyClassRegistrationStatus.inProgress
        LessonStatus.played -> AcademyClassRegistrationStatus.played
        LessonStatus.cancelled -> AcademyClassRegistrationStatus.cancelled
    }

/**
 * Type, size and feature become null when the resource has no properties.
 */
fun AcademyClassResource.toLessonResource() =
    LessonResource(
        id = resourceId.value,
        name = name,
        lockId = lockId,
        type = properties?.resourceType,
        size = properties?.resourceSize,
        feature = properties?.resourceFeature
    )

fun AcademyClassTenant.toLessonTenant() =
    LessonTenant(
        id = tenantId,
        name = name,
        address = address,
        images = images
    )

/**
 * Rewraps the activity tenant id as a TenantId, keeping it null when absent.
 */
private fun ActivityTenant.toLessonTenant() =
    LessonTenant(
        id = tenantId?.let { TenantId(it.value) },
        name = name,
        address = address,
        images = images
    )

/**
 * Coaches without a userId are skipped; the two trailing booleans are always false for coaches.
 */
private fun AcademyClass.toCoachPlayers() =
    coaches.mapNotNull {
        AcademyRegisteredPlayerModel.standard(
            it.userId?.value ?: return@mapNotNull null,
            it.name,
            it.picture,
            it.email,
            it.gender,
            null,
            null,
            it.phone,
            it.communicationLang,
            false,
            false
        )
    }

/**
 * Players without a userId are skipped; the final argument is true only for the player whose
 * userId equals myUserId, and contact fields are left null.
 */
private fun Lesson.toRegisteredPlayers(
    myUserId: Id?
): List<AcademyRegisteredPlayerModel.standard> =
    registeredPlayers.mapNotNull {
        val userId = it.userId ?: return@mapNotNull null
        AcademyRegisteredPlayerModel.standard(
            userId.value,
            it.name,
            it.picture,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            userId == myUserId
        )
    }

// The current user is among the players and registration is open, or closed with a closing date still ahead
private fun Lesson.isMyRegistrationCancellable(
    players: List<AcademyRegisteredPlayerModel>
): Boolean =
    players.any { it.isUserMe() } &&
        (status == LessonStatus.registrationOpen ||
            status == LessonStatus.registrationClosed && registrationClosingDate.isInFuture())

/**
 * players is built once and reused both as the registered list and for the cancellability check,
 * so both see the same current-user marking.
 */
fun Lesson.toAcademyClassModel(
    myUserId: Id? = null
): AcademyClassModel {
    val players = toRegisteredPlayers(myUserId)
    // The level restriction is rebuilt from the raw level value, and a missing availablePlaces
    // becomes 0.
    return AcademyClassModel.openAcademyClass(
        lessonId,
        name,
        description,
        null,
        null,
        tenant.toLessonTenant(),
        startDate,
        endDate,
        LessonRegistrationInfo(
            registrationClosingDate = registrationClosingDate,
            minPlayers = minPlayers,
            maxPlayers = maxPlayers,
            gender = gender,
            levelRange = AcademyClassLevelRestriction.rawValue(level)
        ),
        price,
        players,
        emptyList(),
        sportId,
        status.toRegistrationStatus(),
        paymentMethodsAllowed,
        visibility,
        availablePlaces ?: 0,
        this,
        isMyRegistrationCancellable(players)
    )
}
