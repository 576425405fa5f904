/*
 * Declares share actions for matches, profiles, groups, courses, lessons, tournaments, leagues,
 * social and player activities, and tenants, on top of the generic share manager. Every method
 * returns Unit, so callers get no result back.
 */
package com.gardator.common_utils.manager

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.Group
import com.dalsatia.model.league.League
import com.dalsatia.model.match.Match
import com.dalsatia.model.people.Contact
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.Tournament
import com.gardator.mozart.managers.share.IShareManager

interface IAppShareManager : IShareManager {

    fun shareMatch(match: Match)

    fun shareProfile(profile: Id)
    /**
     * The joining code is passed alongside the group to be shared.
     */
    fun shareGroupWithCode(group: Group, joiningCode: String)

    fun shareMatchWithContact(match: Match, contact: Contact)

    fun shareCourse(course: Course)
    /**
     * The course may be null, so a class can be shared without one.
     */
    fun shareAcademyCourse(academyClass: AcademyClass, course: Course?)

    fun shareLesson(lesson: Lesson)

    fun shareTournament(tournament: Tournament)

    fun shareLeague(league: League)

    fun shareSocialActivity(activity: SocialActivity)

    fun sharePlayerActivity(event: PlayerActivity)

    fun shareTenant(tenant: Tenant)
}
