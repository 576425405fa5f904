/*
 * Turns the league and tenant models held by the league detail interactor into the display states
 * of the info screen. mapLeague is the entry point: it assembles the teams, description,
 * how-it-works, points and timetable sections from one League and takes the tenant section
 * ready-made from the caller. mapTenant and mapActivityTenant build the same tenant state from the
 * two tenant models. The interactor is used only to turn teams into team items.
 */
package com.gardator.modules.league.presenter

import com.dalsatia.model.activity.ActivityTenant
import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueDynamicsInfo
import com.dalsatia.model.league.LeagueTimeFrame
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.extension.anemone.unassignedTeams
import com.gardator.common_utils.extension.anemone.weeksDuration
import com.gardator.common_utils.extension.anemone.isSingleEnrollment
import com.gardator.common_utils.extension.anemone.iconResource
import com.gardator.foundation.extension.capitalized
import com.gardator.modules.league.interactor.LeagueDetailInteractor
import com.gardator.modules.league.model.LeagueDetailInfoDescriptionState
import com.gardator.modules.league.model.LeagueDetailInfoHIWState
import com.gardator.modules.league.model.LeagueDetailInfoPointsState
import com.gardator.modules.league.model.LeagueDetailInfoTeamsState
import com.gardator.modules.league.model.LeagueDetailInfoViewItem
import com.gardator.modules.league.model.LeagueDetailTenantState
import com.gardator.modules.league.model.LeagueGender
import com.gardator.modules.league.model.toTeamItem
import com.gardator.modules.league.view.LeagueDetailTimetableViewItem
import com.synedor.extensions.formatDateOrRelativeDay
import com.synedor.extensions.formatTimeOfDay
import java.math.BigDecimal
import kotlin.math.min

internal class LeagueDetailInfoViewMapper(
    private val interactor: LeagueDetailInteractor
) {

    fun mapLeague(
        league: League,
        tenant: LeagueDetailTenantState?
    ): LeagueDetailInfoViewItem {
        // A missing minimum counts as zero teams.
        val minTeams = league.registrationInfo.minTeams ?: 0
        val maxTeams = league.registrationInfo.maxTeams
        // Enrollment counts unassigned teams only.
        val currentTeams = league.unassignedTeams.count()

        // Teams without an average level sort as level zero, after any team with a positive level.
        // enrollmentProgress is the filled share of the maximum, capped at 1.0: 6 of 8 teams gives
        // 0.75 and 10 of 8 gives 1.0, while a maximum of zero or less shows as full.
        val teamsState = LeagueDetailInfoTeamsState(
            isSingleEnrollment = league.isSingleEnrollment,
            // Highest average level first
            previewTeams = league.unassignedTeams
                .sortedBy { - (it.averageLevel ?: BigDecimal.ZERO)}.take(MAX_TEAMS_TO_BE_SHOWN)
                .map { it.toTeamItem(interactor) },
            minTeams = minTeams,
            maxTeams = maxTeams,
            numberOfTeams = currentTeams,
            enrollmentProgress = maxTeams.takeIf { it > 0}?.let {  min(1.0, currentTeams / it.toDouble()) } ?: 1.0
        )

        val description = buildDescription(league)

        return LeagueDetailInfoViewItem(
            leagueDetailInfoTeamsState = teamsState,
            leagueDetailInfoDescriptionState = description,
            leagueDetailInfoHIWState = buildHowItWorks(league),
            leagueDetailInfoPointsState = buildPoints(league.dynamicsInfo),
            tenant = tenant,
            prizes = league.prizes,
            welcomepack = league.welcomePack,
            poster = league.poster,
            timetable = buildTimetable(league.timeFrames)
        )
    }

    fun mapTenant(tenant: Tenant): LeagueDetailTenantState {
        // Uses the first image, or an empty image value when the tenant has none.
        return LeagueDetailTenantState(
            tenantImage = tenant.images.firstOrNull().orEmpty(),
            tenantName = tenant.name,
            tenantAddress = tenant.address.formattedAddress
        )
    }

    fun mapActivityTenant(tenant: ActivityTenant): LeagueDetailTenantState {
        // Does the same mapping as mapTenant for the lighter tenant embedded in a league. The
        // presenter uses it when the full tenant is not loaded.
        return LeagueDetailTenantState(
            tenantImage = tenant.images.firstOrNull().orEmpty(),
            tenantName = tenant.name,
            tenantAddress = tenant.address.formattedAddress
        )
    }

    private fun buildDescription(
        league: League
    ) : LeagueDetailInfoDescriptionState {
        // The closing date and time are both rendered in the tenant's time zone, then joined with
        // a space into lastRegistration.
        val timeZone = league.tenant.address.timeZone
        val prettyDate = league.registrationInfo.closingDate.formatDateOrRelativeDay("dd LLL", timeZone)
        val prettyTime = league.registrationInfo.closingDate.formatTimeOfDay(timeZone)
        // A missing gender is passed to fromRawValue as an empty raw value.
        return LeagueDetailInfoDescriptionState(
            id = league.leagueId.value,
            name = league.leagueName,
            sportName = league.sportId.value.capitalized(),
            sportImage = league.sportId.iconResource,
            startDate = league.startDate,
            endDate = league.endDate,
            duration = league.weeksDuration,
            teamSize = league.registrationInfo.teamSize,
            gender = LeagueGender.fromRawValue(league.registrationInfo.gender?.rawValue.orEmpty()),
            minLevel = league.registrationInfo.minLevel,
            maxLevel = league.registrationInfo.maxLevel,
            restrictiveLevel = league.registrationInfo.restrictiveLevel,
            description = league.description,
            lastRegistration = "$prettyDate $prettyTime"
        )
    }

    // Time frames sharing the same start and end are grouped into one row with all their days
    private fun buildTimetable(
        timeFrames: List<LeagueTimeFrame>
    ) : List<LeagueDetailTimetableViewItem> {
        val timetable = mutableListOf<LeagueDetailTimetableViewItem>()

        // Frames lacking a day, start or end are skipped, and rows keep the order in which each
        // start and end pair first appears. For example, Mon 19:00-21:00, Wed 19:00-21:00 and Mon
        // 21:00-23:00 give two rows: Mon and Wed at 19:00-21:00, then Mon at 21:00-23:00.
        timeFrames.forEach { timeFrame ->
            val dayOfWeek = timeFrame.dayOfWeek
            if (
                dayOfWeek != null &&
                timeFrame.start != null &&
                timeFrame.end != null
            ) {
                // Linear search over the rows built so far, matching on both start and end.
                val index = timetable.indexOfFirst {
                    it.start == timeFrame.start && it.end == timeFrame.end
                }
                if (index != -1) {
                    timetable[index].days.add(dayOfWeek)
                } else {
                    // The local copies are re-checked so they can be passed as non-null values.
                    val start = timeFrame.start
                    val end = timeFrame.end
                    if (
                        start != null &&
                        end != null
                    ) {
                        timetable.add(
                            LeagueDetailTimetableViewItem(
                                days = mutableListOf(dayOfWeek),
                                start = start,
                                end = end
                            )
                        )
                    }
                }
            }
        }
        return timetable
    }

    /**
     * Group counts and per-group team counts come from the registration info, the number of rounds
     * from the league's round list, and the up and down movers from the dynamics info.
     */
    private fun buildHowItWorks(
        league: League
    ): LeagueDetailInfoHIWState =
        LeagueDetailInfoHIWState(
            groupsCount = league.registrationInfo.groupsNumber,
            teamsPerGroupCount = league.registrationInfo.teamsPerGroupNumber,
            roundsCount = league.rounds.size,
            groupWinners = league.dynamicsInfo.movingUpTeams,
            groupLosers = league.dynamicsInfo.movingDownTeams,
            singleEnrollment = league.isSingleEnrollment
        )

    /**
     * Copies the league's scoring rules from its dynamics info into the points state.
     */
    private fun buildPoints(dynamicsInfo: LeagueDynamicsInfo) =
        LeagueDetailInfoPointsState(
            isSwedishSystem = dynamicsInfo.pointsBySet,
            points2SetsWinner = dynamicsInfo.pointsWinner2Sets,
            points2SetsLoser = dynamicsInfo.pointsLoser2Sets,
            points3SetsWinner = dynamicsInfo.pointsWinner3Sets,
            points3SetsLoser = dynamicsInfo.pointsLoser3Sets,
            walkoverWinner = dynamicsInfo.pointsWinner2Sets,
            walkoverLoser = dynamicsInfo.walkover,
            doubleWalkover = dynamicsInfo.doubleWalkover,
            pointsTied = dynamicsInfo.pointsTied,
            pointsSetWinner = dynamicsInfo.pointsSetWinner,
            pointsSetLoser = dynamicsInfo.pointsSetLoser,
            pointsSetVirtualWinner = dynamicsInfo.pointsSetVirtualWinner,
            pointsSetVirtualTied = dynamicsInfo.pointsSetVirtualTied,
            pointsSetVirtualLoser = dynamicsInfo.pointsSetVirtualLoser
        )

    companion object {
        // Caps only the preview list; numberOfTeams still counts every unassigned team.
        private const val MAX_TEAMS_TO_BE_SHOWN = 25
    }
}
