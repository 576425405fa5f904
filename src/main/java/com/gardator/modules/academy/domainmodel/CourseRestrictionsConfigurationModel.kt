/*
 * Immutable limits on who may join a course: player count bounds, gender, two level restrictions
 * with their flags, an optional average level and a full-class enrollment flag.
 */
package com.gardator.modules.academy.domainmodel

import com.dalsatia.model.activity.ActivityGender

data class CourseRestrictionsConfigurationModel(
    val minPlayers: Int,
    val maxPlayers: Int,
    val gender: ActivityGender,
    val isDynamicLevel: Boolean,
    val isRestrictiveLevel: Boolean,
    val level: AcademyClassLevelRestriction,
    val boundLevel: AcademyClassLevelRestriction,
    val averageLevel: Double?,
    val isRestrictiveFullClassEnrollment: Boolean,
)
