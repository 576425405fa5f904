/*
 * Predicates that decide whether an academy class goes into the unpaid-courses, private-classes or
 * pending-payment lists. The user-specific checks look up the given user's registration by user
 * id.
 */
package com.gardator.modules.home.domain

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.AcademyClassType
import com.dalsatia.model.generic.Id

internal fun isUnpaidCourseForUser(
    academyClass: AcademyClass,
    userId: Id
): Boolean = academyClass.hasUnpaidCourseRegistration(userId)

internal fun isPrivateAcademyClass(academyClass: AcademyClass): Boolean =
    academyClass.isPrivateClass()

internal fun isPendingPaymentForUser(academyClass: AcademyClass, userId: Id): Boolean =
    academyClass.hasPendingPaymentRegistration(userId)

/**
 * False when the user has no registration or its course flag is null; true only for a course class
 * where the user's registration is not marked as a course registration.
 */
private fun AcademyClass.hasUnpaidCourseRegistration(userId: Id): Boolean {
    val registration = registrationInfo.registrations.find { it.player.userId == userId }
        ?: return false
    val isCourse = registration.isCourseRegistration ?: return false

    return type == AcademyClassType.course && !isCourse
}

private fun AcademyClass.hasPendingPaymentRegistration(userId: Id): Boolean {
    // Example: online payment allowed, the user registered and no payment recorded gives true; a
    // null flag gives false before the registration lookup.
    val requiresPayment = registrationInfo.onlinePaymentAllowed ?: return false
    val registration = registrationInfo.registrations.find { it.player.userId == userId }

    return registration != null && requiresPayment && registration.payment == null
}

private fun AcademyClass.isPrivateClass(): Boolean = type == AcademyClassType.private_
