package com.gardator.modules.league.presenter

import com.dalsatia.model.activity.ActivityTenant
import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueDynamicsInfo
import com.dalsatia.model.league.LeagueTimeFrame
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.extension.anemone.getUnassignedTeams
import com.gardator.common_utils.extension.anemone.getWeeksDuration
import com.gardator.common_utils.extension.anemone.isSingleEnrollment
import com.gardator.common_utils.extension.anemone.sportIconResource
import com.gardator.foundation.extension.toDisplayName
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
        // An unset minimum is treated as 0 teams.
        val minTeams = league.registrationInfo.minTeams ?: 0
        val maxTeams = league.registrationInfo.maxTeams
        // Counts every unassigned team, so it can exceed the at most 25 teams listed below.
        val currentTeams = league.getUnassignedTeams().count()

        val teamsState = LeagueDetailInfoTeamsState(
            isSingleEnrollment = league.isSingleEnrollment,
            // Highest average level first
            teams = league.getUnassignedTeams()
                .sortedBy { - (it.averageLevel ?: BigDecimal.ZERO)}.take(MAX_TEAMS_TO_BE_SHOWN)
                .map { it.toTeamItem(interactor) },
            min = minTeams,
            max = maxTeams,
            current = currentTeams,
            percentage = maxTeams.takeIf { it > 0}?.let {  min(1.0, currentTeams / it.toDouble()) } ?: 1.0
        )

        val description = buildDescription(league)

        return LeagueDetailInfoViewItem(
            teams = teamsState,
            description = description,
            howItWorksInfo = buildHowItWorks(league),
            points = buildPoints(league.dynamicsInfo),
            tenant = tenant,
            prizes = league.prizes,
            welcomePack = league.welcomePack,
            poster = league.poster,
            timetable = buildTimetable(league.timeFrames)
        )
    }

    fun mapTenant(tenant: Tenant): LeagueDetailTenantState {
        return LeagueDetailTenantState(
            image = tenant.images.firstOrNull().orEmpty(),
            title = tenant.name,
            address = tenant.address.formattedAddress()
        )
    }

    fun mapActivityTenant(tenant: ActivityTenant): LeagueDetailTenantState {
        return LeagueDetailTenantState(
            image = tenant.images.firstOrNull().orEmpty(),
            title = tenant.name,
            address = tenant.address.formattedAddress()
        )
    }

    private fun buildDescription(
        league: League
    ) : LeagueDetailInfoDescriptionState {
        val timeZone = league.tenant.address.timeZone
        // Deadline date and time use the venue's time zone, so they agree with the venue rather
        // than the device.
        val prettyDate = league.registrationInfo.lastRegistrationDate.formatDateOrRelativeDay("dd LLL", timeZone)
        val prettyTime = league.registrationInfo.lastRegistrationDate.formatTimeOfDay(timeZone)
        return LeagueDetailInfoDescriptionState(
            leagueId = league.leagueId.value,
            leagueName = league.leagueName,
            sportName = league.sportId.value.toDisplayName(),
            sportImage = league.sportId.sportIconResource,
            startDate = league.startDate,
            endDate = league.endDate,
            weeksDuration = getWeeksDuration(league),
            teamSize = league.registrationInfo.teamSize,
            genderType = LeagueGender.fromRawValue(league.registrationInfo.gender?.rawValue.orEmpty()),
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
        // Rows keep the order in which each start/end pair first appears. For example Mon 18-20,
        // Wed 18-20, Fri 10-12 gives [Mon, Wed] 18-20 and then [Fri] 10-12.
        val timetable = mutableListOf<LeagueDetailTimetableViewItem>()

        timeFrames.forEach { timeFrame ->
            val dayOfWeek = timeFrame.dayOfWeek
            // Frames missing a day, start or end are dropped entirely.
            if (
                dayOfWeek != null &&
                timeFrame.start != null &&
                timeFrame.end != null
            ) {
                // This is a linear search per frame, which is quadratic in the number of frames
                // and cheap for a weekly timetable.
                val index = timetable.indexOfFirst {
                    it.start == timeFrame.start && it.end == timeFrame.end
                }
                if (index != -1) {
                    // Days are appended in place in input order. They are not deduplicated, so a
                    // repeated frame lists its day twice.
                    timetable[index].days.add(dayOfWeek)
                } else {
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

    private fun buildHowItWorks(
        league: League
    ): LeagueDetailInfoHIWState =
        LeagueDetailInfoHIWState(
            waitingListLimit = league.registrationInfo.waitingListLimit,
            levelRestrictiveMargin = league.registrationInfo.levelRestrictiveMargin,
            rounds = league.rounds.size,
            movingUpTeams = league.dynamicsInfo.movingUpTeams,
            movingDownTeams = league.dynamicsInfo.movingDownTeams,
            singleEnrollment = league.isSingleEnrollment
        )

    private fun buildPoints(dynamicsInfo: LeagueDynamicsInfo) =
        LeagueDetailInfoPointsState(
            pointsBySet = dynamicsInfo.pointsBySet,
            pointsWinner2Sets = dynamicsInfo.pointsWinner2Sets,
            pointsLoser2Sets = dynamicsInfo.pointsLoser2Sets,
            pointsWinner3Sets = dynamicsInfo.pointsWinner3Sets,
            pointsLoser3Sets = dynamicsInfo.pointsLoser3Sets,
            pointsWinner2SetsPlayedBy1 = dynamicsInfo.pointsWinner2Sets,
            walkOverPoints = dynamicsInfo.walkover,
            doubleWalkOverPoints = dynamicsInfo.doubleWalkover,
            pointsTied = dynamicsInfo.pointsTied,
            pointsSetWon = dynamicsInfo.pointsSetWinner,
            pointsSetLost = dynamicsInfo.pointsSetLoser,
            pointsSetWonPlayedByOne = dynamicsInfo.pointsSetVirtualWinner,
            pointsSetTiedPlayedByOne = dynamicsInfo.pointsSetVirtualTied,
            pointsSetLostPlayedByOne = dynamicsInfo.pointsSetVirtualLoser
        )

    companion object {
        private const val MAX_TEAMS_TO_BE_SHOWN = 25
    }
}
