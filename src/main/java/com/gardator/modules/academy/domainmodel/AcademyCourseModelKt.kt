/*
 * Extension checks on a course for whether payment details are still needed, whether it has
 * started, and whether a user's gender and level meet its restrictions.
 */
package com.gardator.modules.academy.domainmodel

import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.people.Gender
import java.util.Date

/**
 * Payment details are needed only for a registered user on a recurrent course that has no stored
 * recurrent payment info and is not closed.
 */
fun AcademyCourseModel.paymentInformationAreNeededForUser(): Boolean =
    hasRegistrationForUser() && isRecurrent() && !hasRegistrationPaymentMethod() && !isClosed()

/**
 * Inclusive: a course starting exactly at date counts as started.
 */
fun AcademyCourseModel.hasStartedBy(date: Date) = dateRange.from.before(date) || dateRange.from == date

fun AcademyCourseModel.isOpenToGender(gender: Gender): Boolean {
    return when (restrictionsConfiguration.gender) {
        ActivityGender.unrestricted -> true
        ActivityGender.mixed -> true
        ActivityGender.male -> gender == Gender.male
        ActivityGender.female -> gender == Gender.female
    }
}

fun AcademyCourseModel.isGenderRestricted() =
    restrictionsConfiguration.gender == ActivityGender.male ||
        restrictionsConfiguration.gender == ActivityGender.female

/**
 * A missing level fails only when the level is restrictive; with a value of 3.0, a lower bound
 * admits a level of 3.0 while an upper bound rejects it.
 */
fun AcademyCourseModel.isUserLevelAllowed(userLevel: Double?): Boolean {
    if (!restrictionsConfiguration.isRestrictiveLevel) return true
    if (userLevel == null) return false

    return when (val levelRestriction = restrictionsConfiguration.level) {
        is AcademyClassLevelRestriction.inRange -> levelRestriction.range.contains(userLevel)
        is AcademyClassLevelRestriction.lower -> userLevel >= levelRestriction.value
        is AcademyClassLevelRestriction.upper -> userLevel < levelRestriction.value
        is AcademyClassLevelRestriction.rawValue,
        AcademyClassLevelRestriction.none -> true
    }
}

fun AcademyCourseModel.isLevelRestricted() = restrictionsConfiguration.isRestrictiveLevel
