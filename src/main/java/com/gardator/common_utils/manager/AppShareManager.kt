/*
 * Builds share text for lessons, tenants, matches, courses, profiles, tournaments, leagues, groups
 * and feed posts, and hands it to the injected share manager. Each public share method makes a
 * deep link, fills a string-resource template or builds the text by hand, and then calls
 * shareAndLog. shareAndLog shares the text and then posts a share event tagged with a type label
 * and the shared object. Sport names come from the configuration service and level limits from the
 * level service. The current user is read from the LiveData's value at call time, never observed.
 */
package com.gardator.common_utils.manager

import androidx.lifecycle.LiveData
import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.academy.course.CourseCoachSummary
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.Group
import com.dalsatia.model.league.League
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchResult
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.PeopleInteractionType
import com.dalsatia.model.people.User
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialActivityContent
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.levelDescription
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.findLevelConfiguration
import com.gardator.common_utils.R
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.contactInvitationLink
import com.gardator.common_utils.deeplink.courseLink
import com.gardator.common_utils.deeplink.groupInvitationLink
import com.gardator.common_utils.deeplink.leagueLink
import com.gardator.common_utils.deeplink.lessonClassLink
import com.gardator.common_utils.deeplink.lessonLink
import com.gardator.common_utils.deeplink.matchLink
import com.gardator.common_utils.deeplink.playerActivityLink
import com.gardator.common_utils.deeplink.socialActivityLink
import com.gardator.common_utils.deeplink.tenantLink
import com.gardator.common_utils.deeplink.tournamentLink
import com.gardator.common_utils.deeplink.userProfileLink
import com.gardator.common_utils.event.CommonEvent
import com.gardator.common_utils.extension.anemone.describeDetails
import com.gardator.common_utils.extension.anemone.formatLevelRange
import com.gardator.common_utils.extension.anemone.genderLabelResource
import com.gardator.common_utils.extension.anemone.levelDescription
import com.gardator.common_utils.extension.anemone.sportTournamentTitle
import com.gardator.common_utils.extension.anemone.toGenderLabel
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.extension.weeksBetween
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.share.IShareManager
import com.synedor.extensions.formatDayAndMonth
import com.synedor.extensions.formatFullDateWithYear
import com.synedor.extensions.formatTimeOfDay
import com.gardator.foundation.extension.formatDateLocal
import com.synedor.utils.Context
import com.synedor.utils.getString
import java.util.Locale

/**
 * Implements both interfaces, so callers holding either one reach the same logging path; only
 * copyToClipboard goes straight to the delegate.
 */
class AppShareManager(
    private val shareManager: IShareManager,
    private val appEventManager: IAppEventManager,
    private val configurationService: IConfigurationService,
    private val levelService: ILevelService,
    private val userObservable: LiveData<User?>
) : IAppShareManager, IShareManager {

    // region Private

    private fun formatResults(results: List<MatchResult>, teamAId: String, teamBId: String): String {
        // An empty results list skips straight to the fallback line built from R.string.z2.
        if (results.isNotEmpty()) {
            val allScores = results.flatMap { it.scores.map { sc -> sc.score } }
            // Scores that are all zero count as no result, so [0,0,0,0] also gives the fallback.
            if (allScores.isNotEmpty() && !allScores.all { it == 0 }) {
                // Each result becomes "A/B". A result with no scores is dropped, and a side with
                // no score shows "?". For example, sets 6–4 and 3–(none) give "6/4 - 3/?".
                val parts = results.mapNotNull { result ->
                    val scores = result.scores.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                    // Scores are matched to teams by the id's string value, so the A/B order
                    // follows the ids passed in, not the order of the score list.
                    val scoreA = scores.firstOrNull { it.teamId.value == teamAId }?.score?.toString() ?: "?"
                    val scoreB = scores.firstOrNull { it.teamId.value == teamBId }?.score?.toString() ?: "?"
                    "$scoreA/$scoreB"
                }
                return "\uD83C\uDFAF ${parts.joinToString(" - ")}"
            }
        }
        return "\uD83C\uDFAF ${getString(R.string.z2)}"
    }

    /**
     * The text is shared first and the event is posted after it. Every share method funnels
     * through here, which keeps one event per share, while copyToClipboard bypasses it.
     */
    private fun shareAndLog(text: String, type: String, data: Any?) {
        shareManager.shareText(text)
        appEventManager.post(CommonEvent.shareText(type, data))
    }

    private fun coachName(summary: CourseCoachSummary): String =
        summary.coach.name.capitalized()

    /**
     * Falls back to the raw sport id value when the configuration is null or lists no sport with
     * this id.
     */
    private fun sportName(sportId: SportId): String =
        configurationService.configuration?.sports?.firstOrNull { it.id == sportId }?.name ?: sportId.value

    // endregion

    // region IAppShareManager & IShareManager Implementation

    override fun shareLesson(lesson: Lesson) {
        val lessonLink = AppLink.Module.Lesson.lessonLink(lesson.lessonId).withShareUtmParams()
        // The arguments are positional and must match R.string.c's placeholders;
        // shareAcademyCourse fills the same template in the same order, so a change to it affects
        // both. The duration is a bare number of minutes.
        shareAndLog(
            text = Context.getFormattedString(
                R.string.c,
                lesson.name,
                Context.getFormattedString(R.string.j, sportName(lesson.sportId)),
                lesson.startDate.formatDayAndMonth(lesson.tenant.address.timeZone),
                lesson.startDate.formatTimeOfDay(lesson.tenant.address.timeZone),
                lesson.startDate.minutesUntil(lesson.endDate).toString(),
                lesson.level,
                lesson.gender.toGenderLabel(),
                getString(R.string.s),
                getString(R.string.r),
                lessonLink,
            ),
            type = "Lesson",
            data = lesson,
        )
    }

    override fun shareTenant(tenant: Tenant) {
        // The link gets share UTM params like most links here; only the contact invitation link
        // and a null feed link skip them.
        val link = AppLink.Module.Tenant.tenantLink(tenant.id).withShareUtmParams()
        shareAndLog(
            text = Context.getFormattedString(R.string.V2, tenant.name, link),
            type = "Tenant",
            data = tenant,
        )
    }

    override fun shareMatchWithContact(match: Match, contact: Contact) {
        // The tenant is nullable here, so a null time zone goes to the formatters, and the venue
        // falls back from location to tenant name to empty.
        val tenant = match.tenant
        // The invitation link is keyed by contact id, the match interaction type and the match id,
        // and is used without share UTM params.
        val matchLink = AppLink.Module.Contact.Invitation.contactInvitationLink(contact.id, PeopleInteractionType.match, match.matchId)
        // The sport is sent as the raw id value rather than through sportName, and the R.string.V0
        // text is appended to the minute count.
        shareAndLog(
            text = Context.getFormattedString(
                R.string.s1,
                contact.fullName,
                match.sportId.value,
                match.startDate.formatDayAndMonth(tenant?.address?.timeZone),
                match.startDate.formatTimeOfDay(tenant?.address?.timeZone),
                "${match.startDate.minutesUntil(match.endDate)}${getString(R.string.V0)}",
                match.location ?: tenant?.name.orEmpty(),
                match.resourceName.orEmpty(),
                tenant?.address?.formattedAddress.orEmpty(),
                matchLink,
            ),
            type = "Match Invitation",
            data = match,
        )
    }

    override fun sharePlayerActivity(event: PlayerActivity) {
        val link = AppLink.Module.PlayerActivity.playerActivityLink(event.id).withShareUtmParams()
        // The layout is the activity description, a blank line, the R.string.s text, a newline and
        // the link.
        val shareText = event.describeDetails() + "\n\n" +
                getString(R.string.s) + "\n" + link
        shareAndLog(shareText, "Player Activity", event)
    }

    /**
     * The course is optional; without it, the level and gender slots of the shared template become
     * empty strings.
     */
    override fun shareAcademyCourse(academyClass: AcademyClass, course: Course?) {
        val link = AppLink.Module.LessonClass.lessonClassLink(academyClass.id).withShareUtmParams()
        val start = academyClass.startDate
        val end = academyClass.endDate
        // Fills the same R.string.c template as shareLesson, taking name, times and time zone from
        // the class and restrictions from the course.
        shareAndLog(
            text = Context.getFormattedString(
                R.string.c,
                academyClass.courseSummary?.name.orEmpty(),
                Context.getFormattedString(R.string.j, sportName(academyClass.sportId)),
                start.formatDayAndMonth(academyClass.tenant.address.timeZone),
                start.formatTimeOfDay(academyClass.tenant.address.timeZone),
                start.minutesUntil(end).toString(),
                course?.levelRestrictionText().orEmpty(),
                course?.restrictionsConfiguration?.gender?.toGenderLabel().orEmpty(),
                getString(R.string.s),
                getString(R.string.r),
                link,
            ),
            type = "Academy Class",
            data = academyClass,
        )
    }

    override fun shareCourse(course: Course) {
        val link = AppLink.Module.Courses.courseLink(course.id).withShareUtmParams()
        // Both dates are formatted in the tenant's time zone with the year included.
        val startDate = course.startDate.formatFullDateWithYear(course.tenant.address.timeZone)
        val endDate = course.endDate.formatFullDateWithYear(course.tenant.address.timeZone)
        // Coach names are capitalised and joined with ", "; a missing classes or coach summary
        // leaves the slot empty.
        val coaches = course.academyClassesSummary?.coachesSummary
            ?.mapNotNullCatching { coachName(it) }?.joinWithSeparator(", ")
        shareAndLog(
            text = Context.getFormattedString(
                R.string.g0,
                sportName(course.sportId),
                course.tenant.name,
                course.name,
                startDate,
                endDate,
                course.levelRestrictionText().orEmpty(),
                coaches.orEmpty(),
                link,
            ),
            type = "Course",
            data = course,
        )
    }

    override fun shareProfile(profile: Id) {
        val profileLink = AppLink.Module.Profile.UserPath.userProfileLink(profile).withShareUtmParams()
        // With no signed-in user this is null, so the comparison fails and the other-profile
        // template is used.
        val userId = userObservable.value?.id
        // R.string.x2 is used when the profile is the current user's own, R.string.A2 otherwise.
        // The event carries no payload.
        shareAndLog(
            text = Context.getFormattedString(
                if (profile == userId)
                    R.string.x2
                else
                    R.string.A2,
                profileLink
            ),
            type = "Profile",
            data = null,
        )
    }

    override fun shareMatch(match: Match) {
        val link = AppLink.Module.Match.matchLink(match.matchId).withShareUtmParams()
        val tenant = match.tenant
        // The title uses the tenant name, else the match location, else an empty string.
        val matchTitle = Context.getFormattedString(
            R.string.w1,
            tenant?.name ?: match.location.orEmpty(),
        )
        // The result reads like "<weekday> <day>, <time> (<minutes><R.string.V0>)", in the
        // tenant's time zone when there is one.
        val matchDate = match.startDate.formatDateLocal("EEEE dd", tenant?.address?.timeZone) + ", " +
                match.startDate.formatTimeOfDay(tenant?.address?.timeZone) +
                " (${match.startDate.minutesUntil(match.endDate)}${getString(R.string.V0)})"

        // Each player gets one line, with the level in parentheses when set. Teams are separated
        // only by a line break.
        val allTeams = match.teams.joinToString("\n") { team ->
            val players = team.players.map { player ->
                " \u2705 ${player.playerShareName().orEmpty()}${player.levelValue?.let { " (${it.toPlainString()})" }.orEmpty()}"
            }
            // Open slots are padded up to minPlayers. For example, 1 player with minPlayers 2 adds
            // one placeholder line; a team at or above its minimum adds none.
            val missing = if (team.players.size < team.minPlayers) {
                (team.players.size until team.minPlayers).map { " \u26AA ??" }
            } else {
                emptyList()
            }
            (players + missing).joinToString("\n")
        }

        // A missing level configuration passes a null maximum to formatLevelRange.
        val levelConfig = levelService.findLevelConfiguration(match.sportId)
        val levelRange = match.formatLevelRange(levelConfig?.maxValue)

        val shareText = buildString {
            // Locale.ROOT keeps the upper-casing independent of the device language. The asterisks
            // around the title are literal text.
            append("*${matchTitle.uppercase(Locale.ROOT)}*\n\n")
            append(" \uD83D\uDCC5 $matchDate\n")
            // The street is preferred, then the match location, then the tenant name; if none is
            // available, the line is left out.
            val locationOrDirection = tenant?.address?.street ?: match.location ?: tenant?.name
            if (!locationOrDirection.isNullOrEmpty()) {
                append(" \uD83D\uDCCD $locationOrDirection\n")
            }
            // A null or "-" range means no level line. A range equal to R.string.H1 is shown
            // alone; any other is prefixed with R.string.t1.
            if (levelRange != null && levelRange != "-") {
                if (levelRange == getString(R.string.H1)) {
                    append(" \uD83D\uDCCA $levelRange\n")
                } else {
                    append(" \uD83D\uDCCA ${getString(R.string.t1)} $levelRange\n")
                }
            }
            val gender = match.gender
            // A null or unrestricted gender adds no line.
            if (gender != null && gender != MatchGender.unrestricted) {
                append(" \uD83D\uDEBB ${getString(gender.genderLabelResource())}\n")
            }
            // The team block comes before the link, so the link is always the last line.
            append(allTeams).append("\n")
            append(link)
        }

        shareAndLog(shareText, "Match", match)
    }

    override fun shareText(textToShare: String) {
        // Plain text is logged with a null payload.
        shareAndLog(text = textToShare, type = "Plain Text", data = null)
    }

    override fun shareSocialActivity(activity: SocialActivity) {
        // The link may be null; it is then rendered as an empty string at the end.
        val link = AppLink.Module.Social.OpenByActivity.socialActivityLink(activity)?.withShareUtmParams()
        // Only match content gets the result layout. Every other content type is the post text, a
        // newline and the link.
        val shareText = when (val content = activity.content) {
            is SocialActivityContent.match -> {
                val header = getString(R.string.y2) + "\n" + activity.text + "\n\n"

                // region Scores/Results
                val match = content.match
                // A match without exactly two teams returns here, so nothing is shared and no
                // event is posted.
                if (match.teams.size != 2) return
                val firstTeam = match.teams[0]
                val secondTeam = match.teams[1]
                val firstPlayersName = firstTeam.players.joinToString(", ") { it.playerShareName().orEmpty() }
                val secondPlayersName = secondTeam.players.joinToString(", ") { it.playerShareName().orEmpty() }
                // Both teams are labelled from the first team's result
                val firstTeamResult: String
                val secondTeamResult: String
                if (firstTeam.teamResult != null) {
                    // A non-null result other than won, lost or drawn also returns here without
                    // sharing.
                    when (firstTeam.teamResult) {
                        MatchTeam.Result.won -> {
                            firstTeamResult = "\uD83C\uDFC6 $firstPlayersName"
                            secondTeamResult = "\uD83D\uDE2D $secondPlayersName"
                        }
                        MatchTeam.Result.lost -> {
                            firstTeamResult = "\uD83D\uDE2D $firstPlayersName"
                            secondTeamResult = "\uD83C\uDFC6 $secondPlayersName"
                        }
                        MatchTeam.Result.drawn -> {
                            firstTeamResult = "\uD83E\uDD1D $firstPlayersName"
                            secondTeamResult = "\uD83E\uDD1D $secondPlayersName"
                        }
                        else -> return
                    }
                } else {
                    // When there is no result yet, both teams get the same marker.
                    firstTeamResult = "\u2753 $firstPlayersName"
                    secondTeamResult = "\u2753 $secondPlayersName"
                }
                // The winner is listed first only when the second team won. If the first team won,
                // drew or has no result, the original order stays.
                val orderedPlayers = if (match.teams.firstOrNull { it.teamResult == MatchTeam.Result.won } == secondTeam) {
                    "$secondTeamResult\n$firstTeamResult"
                } else {
                    "$firstTeamResult\n$secondTeamResult"
                }
                // endregion

                // region Date and location
                val textWithResult = buildString {
                    append(header)
                    // The scores use teams[0] and teams[1] ids, so "A/B" keeps that order even
                    // when the player lines were swapped above.
                    append(formatResults(match.results, firstTeam.id.value, secondTeam.id.value)).append("\n")
                    append(orderedPlayers).append("\n")
                    val startDate = match.startDate
                    val tenant = match.tenant
                    // Formatted as "<short month> <day>, <time>", in the tenant's time zone when
                    // there is one.
                    val startString = "${startDate.formatDateLocal("MMM dd", tenant?.address?.timeZone)}, ${startDate.formatTimeOfDay(tenant?.address?.timeZone)}"
                    val duration = "(${startDate.minutesUntil(match.endDate)}${getString(R.string.V0)})"
                    val dateText = "$startString $duration"
                    append("\uD83D\uDCC5 $dateText").append("\n")
                    // The location line appears only with a tenant. The city is added after a
                    // comma when it is non-empty, and no newline follows before the blank line and
                    // link.
                    if (tenant != null) {
                        val address = tenant.address?.city
                        var locationText = "\uD83D\uDCCD ${tenant.name}"
                        if (!address.isNullOrEmpty()) locationText += ", $address"
                        append(locationText)
                    }
                }
                // endregion
                "$textWithResult\n\n${link.orEmpty()}"
            }

            else -> activity.text + "\n" + link.orEmpty()
        }

        // Every content type is logged under the same "Feed post" label with the whole activity.
        shareAndLog(shareText, "Feed post", activity)
    }

    override fun shareGroupWithCode(group: Group, joiningCode: String) {
        val link = AppLink.Module.Groups.Invitation.groupInvitationLink(joiningCode).withShareUtmParams()
        // The sharer's name comes from the current user and is empty when no user is loaded.
        val userFullName = userObservable.value?.fullName.orEmpty()
        shareAndLog(
            text = Context.getFormattedString(R.string.i1, userFullName, group.name, link),
            type = "Group",
            data = group,
        )
    }

    /**
     * The title slot is produced by the tournament type from the resolved sport name.
     */
    override fun shareTournament(tournament: Tournament) {
        val link = AppLink.Module.Tournament.tournamentLink(tournament.tournamentId).withShareUtmParams()
        shareAndLog(
            text = Context.getFormattedString(
                R.string.W2,
                tournament.name,
                tournament.type.sportTournamentTitle(sportName(tournament.sportId)),
                tournament.startDate.formatDayAndMonth(tournament.tenant.address.timeZone),
                tournament.startDate.formatTimeOfDay(tournament.tenant.address.timeZone),
                tournament.startDate.minutesUntil(tournament.endDate).toString(),
                tournament.levelDescription().orEmpty(),
                tournament.registrationInfo.gender?.toGenderLabel().orEmpty(),
                getString(R.string.s),
                getString(R.string.r),
                link,
            ),
            type = "Tournament",
            data = tournament,
        )
    }

    override fun copyToClipboard(text: String) {
        // Delegates directly, so no share event is posted for clipboard copies.
        shareManager.copyToClipboard(text)
    }

    override fun shareLeague(league: League) {
        val link = AppLink.Module.League.leagueLink(league.leagueId).withShareUtmParams()
        shareAndLog(
            text = Context.getFormattedString(
                R.string.n1,
                league.leagueName,
                Context.getFormattedString(
                    R.string.m1,
                    sportName(league.sportId),
                    if (league.registrationInfo.teamSize < 2) getString(R.string.q1) else getString(R.string.p1)
                ),
                league.startDate.formatDayAndMonth(league.tenant.address.timeZone),
                league.startDate.weeksBetween(league.endDate).toString(),
                league.levelDescription,
                league.registrationInfo.gender?.toGenderLabel().orEmpty(),
                getString(R.string.s),
                getString(R.string.r),
                link,
            ),
            type = "League",
            data = league,
        )
    }

    // endregion
}
