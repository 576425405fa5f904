/*
 * Registration terms for a lesson; every field except the level range is nullable, so each may be
 * absent.
 */
package com.gardator.modules.academy.domainmodel

import com.dalsatia.model.activity.ActivityGender
import java.util.Date

data class LessonRegistrationInfo(
    val registrationClosingDate: Date?,
    val minPlayers: Int?,
    val maxPlayers: Int?,
    val gender: ActivityGender?,
    val levelRange: AcademyClassLevelRestriction,
)
