/*
 * Groups lists of debts, matches, courses, classes, tournaments and lessons with played counts and
 * per-sport preferences into one value.
 */
package com.gardator.modules.home.view

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.course.CoursePendingAction
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.config.SportId
import com.dalsatia.model.match.Match
import com.dalsatia.model.payment.Debt
import com.dalsatia.model.player.PlayerSportPreferences
import com.dalsatia.model.tournament.Tournament

/**
 * Every list defaults to empty and every count to null, so a no-argument instance holds no items
 * and no counts. Only debts, matches and rescheduleMatches are var, so only those three can be
 * replaced on an existing instance.
 */
data class ActionsData(
    var debts: List<Debt> = emptyList(),
    var matches: List<Match> = emptyList(),
    var rescheduleMatches: List<Match> = emptyList(),
    val unpaidCourses: List<CoursePendingAction> = emptyList(),
    val unpaidPrivateClasses: List<AcademyClass> = emptyList(),
    val unpaidDropinCourseClasses: List<AcademyClass> = emptyList(),
    val tournaments: List<Tournament> = emptyList(),
    val lessons: List<Lesson> = emptyList(),
    val academyLessons: List<AcademyClass> = emptyList(),
    val matchesPlayedCount: Int? = null,
    val tournamentsPlayedCount: Int? = null,
    val lessonsPlayedCount: Int? = null,
    val playerPreferences: Map<SportId, PlayerSportPreferences> = mapOf()
)
