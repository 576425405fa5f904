/*
 * Turns the home screen's raw action data into one flat list of pending action items for the
 * signed-in user. mapActions sorts the matches into categories in a fixed order, and each match is
 * claimed by the first category whose filter it passes. Each category is then turned into items by
 * a builder that sets the action type, a string id and a pair of optional resource and text. The
 * list that is returned follows a display order, which is not the same as the order in which
 * categories claim matches.
 */
package com.gardator.modules.home.presenter

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.course.CoursePendingAction
import com.dalsatia.model.academy.course.CoursePendingActionStatus
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.plus
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchJoinRequest
import com.dalsatia.model.match.MatchJoinRequestInfoStatus
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchRegistration
import com.dalsatia.model.match.MatchRegistrationStatus
import com.dalsatia.model.match.MatchRegistrationType
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.containsUser
import com.dalsatia.model.match.findTeamByUser
import com.dalsatia.model.match.isRegistrationAllowed
import com.dalsatia.model.payment.Debt
import com.dalsatia.model.player.PlayerSportPreferences
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.service.IUserService
import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.withoutRange
import com.gardator.modules.home.R
import com.gardator.modules.home.model.HomePendingActionItem
import com.gardator.modules.home.model.HomePendingActionItemActionType
import com.gardator.modules.home.view.ActionsData
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatDateWithDayAndTime
import java.math.BigDecimal
import java.util.TimeZone

/**
 * Maps the pending actions of [ActionsData] to a list of [HomePendingActionItem].
 *
 * The description values of each item are a pair of an optional string resource and an optional text.
 */
class HomePendingActionsMapping(private val userService: IUserService) : IHomePendingActionsMapping {

    /**
     * Returns an empty list when the session has no user. Otherwise the non-match data (debts,
     * courses, classes, lessons, tournaments, reschedules, preferences) maps straight to items,
     * while the matches go through the claiming chain below.
     */
    override fun mapActions(data: ActionsData): List<HomePendingActionItem> {

        val userId = userService.observeUserSession().value ?: return emptyList()
        // The list `item` collects every match claimed so far. Each category starts from
        // data.matches.minus(item), so a match already claimed is left out of later categories.
        // For example, a match where the user has a payable unpaid registration and which is also
        // open to anyone appears only as payMatchRegistration, never as addMatchPlayer. Moving a
        // category up or down therefore changes which action a match gets. The return inside this
        // let returns from mapActions itself.
        return mutableListOf<Match>().let { item ->
            // Pending matches with pending registration
            val paymentRegistrationMatches = data.matches.minus(item)
                .filter { match -> match.registrationInfo.registrations
                    .any { registration -> isUserPendingRegistration(userId, registration) } }
                .also { item.addAll(it) }

            // Matches open to any player to join
            val openMatches = data.matches.minus(item)
                .filter { match ->
                    //Any rule
                    match.registrationType == MatchRegistrationType.any &&
                            match.registrationStatus == MatchRegistrationStatus.open &&

                            // and where registration is allowed
                            match.isRegistrationAllowed
                }.also { item.addAll(it) }

            // Matches with unpaid registrations
            // - created by this user
            val unpaidRegistrationMatches = data.matches.minus(item)
                .filter { match -> match.ownerId == userId }
                .filter { match -> match.registrationInfo.registrations.any { registration -> isUnpaidRegistration(registration) } }
                .also { item.addAll(it) }

            // Matches waiting for join request confirmation
            // - with join request info status open
            // - with a join request from this user
            // - not containing this user
            val joinRequestMatches = data.matches.minus(item)
                .filter { match -> match.joinRequestsInfo.status == MatchJoinRequestInfoStatus.open
                        && match.joinRequestsInfo.findRequest(userId) != null}
                .filterNot { match -> match.containsUser(userId) }

            // Pending and approved requests are two views of the same joinRequestMatches. A
            // request with any other status falls into neither list.
            val pendingJoinRequests = joinRequestMatches
                .filter { match -> val matchJoinRequest = match.joinRequestsInfo.findRequest(userId)
                    matchJoinRequest?.status == MatchJoinRequestStatus.pending}

            // A match lands here when the user's own request was approved but the user is not yet
            // in the match.
            val approvedJoinRequests = joinRequestMatches
                .filter {
                    val matchJoinRequest = it.joinRequestsInfo.findRequest(userId)
                    matchJoinRequest?.status == MatchJoinRequestStatus.approved
                }

            // All of joinRequestMatches is claimed here, including those whose request is neither
            // pending nor approved. Such matches produce no item and are also kept out of every
            // later category.
            item.addAll(joinRequestMatches)

            // Matches waiting for join request confirmation
            // - with join request info status open
            // - with a join request from another user
            // - containing this user
            val voteJoinRequests = data.matches.minus(item)
                .filter { match -> match.joinRequestsInfo.status == MatchJoinRequestInfoStatus.open && match.isRegistrationAllowed }
                .filter { match -> match.joinRequestsInfo.requests.any { isPendingJoinRequest(userId, it) } }
                .filter { it.containsUser(userId) }
                .also {item.addAll(it)}

            // Scheduled or in progress matches
            // - with status scheduled or inProgress
            val scheduledMatches = data.matches.minus(item)
                .filter { match -> match.gameStatus in listOf(MatchGameStatus.Pending, MatchGameStatus.InProgress) }
                .filter { it.containsUser(userId) }
                .also {item.addAll(it)}

            // Incomplete PlayerPreferences
            val playerPreferences = data.playerPreferences.values
                .toList()
                .let { sportPreferences ->
                    if (sportPreferences.any { isPreferenceIncomplete(it) }) sportPreferences.withoutRange(1) else emptyList()
                }

            // Matches waiting for results
            val waitingResultMatches = data.matches.minus(item)
                .filter { MatchResultsStatus.WaitingFor == it.resultsStatus }
                .also {item.addAll(it)}

            // Matches validating results submitted by a player outside the user's team
            val validatingResultMatches = data.matches.minus(item)
                .filter { MatchResultsStatus.Validating == it.resultsStatus }
                .filter {
                    // Despite its name, matchId holds the id of the user who submitted the results
                    // for validation, not a match id.
                    val matchId = it.validationRequestUserId
                    // Null when the user is on no team of this match, and then the match is
                    // dropped.
                    val team = it.findTeamByUser(userId)

                    // The match is kept only when the user is on a team and the submitter is not
                    // among that team's players. If the submitter is a teammate, or no submitter
                    // is set, the user is not asked to confirm.
                    matchId != null && team != null && !team.players.any { user -> isPlayerOf(matchId, user) }
                }
                .also {item.addAll(it)}

            // Academy lessons that are not unpaid private classes
            val academyClasses = data.academyLessons
                .filterNot { academyLesson ->
                    academyLesson in data.unpaidPrivateClasses
                }

            // The order of this list is the display order, with debts first and the user's own
            // pending join requests last. flatten keeps the order within each group.
            return listOf(
                data.debts.withoutRange(1).buildDebtItems(data.debts),

                unpaidRegistrationMatches.buildMatchItems(HomePendingActionItemActionType.matchPartnersUnpaidRegistrations),
                paymentRegistrationMatches.buildMatchItems(HomePendingActionItemActionType.payMatchRegistration),

                data.unpaidCourses.mapNotNull { buildCourseItem(it) },

                data.unpaidPrivateClasses
                    .buildClassItems(HomePendingActionItemActionType.payPrivateClass),

                data.unpaidDropinCourseClasses
                    .buildClassItems(HomePendingActionItemActionType.payDropinCourseClass),

                approvedJoinRequests.buildMatchItems(HomePendingActionItemActionType.approvedMatchJoinRequest),

                voteJoinRequests.buildMatchItems(HomePendingActionItemActionType.voteMatchJoinRequest),

                data.rescheduleMatches.buildRescheduleItems(),

                playerPreferences.buildPreferencesItems(),

                validatingResultMatches.buildMatchItems(HomePendingActionItemActionType.confirmMatchResult),

                waitingResultMatches.buildMatchItems(HomePendingActionItemActionType.addMatchResult),

                openMatches.buildMatchItems(HomePendingActionItemActionType.addMatchPlayer),

                scheduledMatches.buildMatchItems(HomePendingActionItemActionType.seeMatch),

                data.tournaments.buildTournamentItems(),

                data.lessons.buildLessonItems(),

                academyClasses
                    .buildClassItems(HomePendingActionItemActionType.seeAcademyClass),

                pendingJoinRequests.buildMatchItems(HomePendingActionItemActionType.pendingMatchJoinRequest)

            ).flatten()
        }
    }

    /**
     * Registration of this user that is not paid and requires payment
     */
    private fun isUserPendingRegistration(userId: Id, registration: MatchRegistration): Boolean =
        registration.userId == userId && !registration.isPaid && registration.isPayableByPlayer

    /**
     * Incomplete means the preference object reports no preferences set.
     */
    private fun isPreferenceIncomplete(it: PlayerSportPreferences) =
        !it.hasPreferences

    /**
     * True when the match player's user id equals the given id.
     */
    private fun isPlayerOf(it: Id, p: MatchPlayer) =
        p.userId == it

    /**
     * Unlike isUserPendingRegistration, this checks no user, so any player's unpaid,
     * player-payable registration counts. It is used for matches the user owns.
     */
    private fun isUnpaidRegistration(it: MatchRegistration) =
        !it.isPaid && it.isPayableByPlayer

    /**
     * A request the user can still vote on: it is pending, voting is allowed, and the user has
     * cast no vote yet.
     */
    private fun isPendingJoinRequest(userId: Id, it: MatchJoinRequest) =
        it.status == MatchJoinRequestStatus.pending && it.isVotingAllowed && it.findVote(userId) == null


    /**
     * Every class gets the same action type, and items keep the order of the list.
     */
    private fun List<AcademyClass>.buildClassItems(type: HomePendingActionItemActionType) =
        map { academyClass ->
            buildClassItem(academyClass, type)
        }

    /**
     * The description is the tenant name and then the start date formatted with the pattern "E d
     * MMMM", separated by a space. The id is the type's raw value followed by the tournament id.
     */
    private fun List<Tournament>.buildTournamentItems(type: HomePendingActionItemActionType = HomePendingActionItemActionType.seeTournament) =
        map { tournament ->
            val redeemableName = tournament.tenant.name
            // No time zone is passed here, unlike in buildRescheduleItems.
            val formattedDate = tournament.startDate.formatDate("E d MMMM")
            HomePendingActionItem(
                id = "${type.rawValue}${tournament.tournamentId.value}",
                data = tournament,
                descriptionValues = Pair(null, "$redeemableName $formattedDate"),
                actionType = type
            )
        }

    /**
     * Builds the same shape as buildTournamentItems, using the lesson's tenant, start date and
     * lesson id.
     */
    private fun List<Lesson>.buildLessonItems(type: HomePendingActionItemActionType = HomePendingActionItemActionType.seeLesson) =
        map { lesson ->
            val redeemableName = lesson.tenant.name
            val formattedDate = lesson.startDate.formatDate("E d MMMM")
            HomePendingActionItem(
                id = "${type.rawValue}${lesson.lessonId.value}",
                data = lesson,
                descriptionValues = Pair(null, "$redeemableName $formattedDate"),
                actionType = type
            )
        }

    /**
     * Builds one item per match. The id joins the type's raw value and the match id, so the same
     * match under two types would get two different ids.
     */
    private fun List<Match>.buildMatchItems(type: HomePendingActionItemActionType): List<HomePendingActionItem> =
        map { match ->
            val tenantName = match.tenant?.name ?: match.location ?: ""

            // The tenant name falls back to the match location, and then to an empty string. The
            // description joins resource name, tenant or location, and date with spaces, and trim
            // removes whitespace at the ends of the joined text.
            val list = listOf(match.resourceName, tenantName, match.startDate.formatDate("E d MMMM"))
            val formattedDate =
                list.mapNotNullCatching { it }.joinWithSeparator(" ").trim()

            HomePendingActionItem(
                id = "${type.rawValue}${match.matchId.value}",
                data = match,
                descriptionValues = Pair(null, formattedDate),
                actionType = type
            )
        }


    /**
     * Builds one item per debt in the receiver. Each item carries the full allDebts list as data,
     * along with a total over allDebts.
     */
    private fun List<Debt>.buildDebtItems(allDebts: List<Debt>): List<HomePendingActionItem> =
        map { debt ->
            // Total of all debts in the currency of this debt
            var total = Price(BigDecimal.ZERO, debt.price.currency)
            // The total starts at zero in this debt's currency and adds every debt's price. The
            // result of adding prices is left to Price.plus.
            for (otherDebt in allDebts) {
                total = total.plus(otherDebt.price)
            }
            // The description pairs a string resource with the formatted total, rather than null
            // and text as in the match items.
            HomePendingActionItem(
                id = "${HomePendingActionItemActionType.seeDebts.rawValue}${debt.debtId.value}",
                data = allDebts,
                descriptionValues = Pair(
                    R.string.home_pending_action_debts,
                    total.formatCurrency()
                ),
                actionType = HomePendingActionItemActionType.seeDebts
            )
        }

    /**
     * The id is the action type's raw value alone, with no part taken from the preference. Only
     * the string resource is set in the description.
     */
    private fun List<PlayerSportPreferences>.buildPreferencesItems(): List<HomePendingActionItem> =
        map {
            // The preference object itself is the data carried by the item.
            HomePendingActionItem(
                id = HomePendingActionItemActionType.seeEditPlayerPreferences.rawValue,
                data = it,
                descriptionValues = Pair(R.string.home_pending_action_player_preferences, null),
                actionType = HomePendingActionItemActionType.seeEditPlayerPreferences
            )
        }

    /**
     * These matches come straight from data.rescheduleMatches and do not go through the claiming
     * chain in mapActions.
     */
    private fun List<Match>.buildRescheduleItems(): List<HomePendingActionItem> =
        map { match ->
            val tenantTimeZone: TimeZone? = match.tenant?.address?.timeZone

            // The tenant address's time zone is passed along, and may be null when the match has
            // no tenant or no address.
            val dateWithDayOfWeek =
                match.startDate.formatDate("E d MMMM", tenantTimeZone)

            // This second formatted value comes from the same start date and time zone.
            val dateHoursAndMinutes =
                match.startDate.formatDateWithDayAndTime(tenantTimeZone)

            // The result joins the two strings with a comma, such as the day-of-week date followed
            // by the value from formatDateWithDayAndTime.
            val date = "$dateWithDayOfWeek, $dateHoursAndMinutes"

            HomePendingActionItem(
                id = "${HomePendingActionItemActionType.rescheduleLeagueMatchRequest.rawValue}${match.matchId.value}",
                data = match,
                descriptionValues = Pair(null, date),
                actionType = HomePendingActionItemActionType.rescheduleLeagueMatchRequest
            )
        }


    /**
     * Each known course status picks its own action type, built from the course name and course
     * id. The item's data is the course id rather than the whole pending action.
     */
    fun buildCourseItem(pendingAction: CoursePendingAction): HomePendingActionItem? =
        when (pendingAction.courseActionStatus) {
            CoursePendingActionStatus.missingPaymentInfo -> {
                HomePendingActionItemActionType.courseMissingPaymentInformation(
                    pendingAction.courseName,
                    pendingAction.courseId
                )
            }

            CoursePendingActionStatus.missingPaymentDue -> {
                HomePendingActionItemActionType.courseFailedPayment(
                    pendingAction.courseName,
                    pendingAction.courseId
                )
            }

            CoursePendingActionStatus.pendingPaymentUpfront -> {
                HomePendingActionItemActionType.upfrontCourseMissingPayment(
                    pendingAction.courseName,
                    pendingAction.courseId
                )
            }

            // An unknown status yields null, so ?.let builds no item, and mapNotNull in mapActions
            // drops the course.
            CoursePendingActionStatus.unknown -> null
        }?.let {
            // The id joins the chosen type's raw value and the course id, and the course name is
            // the description text.
            HomePendingActionItem(
                id = "${it.rawValue}${pendingAction.courseId.value}",
                data = pendingAction.courseId,
                descriptionValues = Pair(null, pendingAction.courseName),
                actionType = it
            )
        }

    /**
     * The description is the class's tenant name followed by its start date in the "E d MMMM"
     * pattern. The id joins the type's raw value and the class id.
     */
    private fun buildClassItem(
        it: AcademyClass,
        type: HomePendingActionItemActionType
    ) = HomePendingActionItem(
        id = "${type.rawValue}${it.id.value}",
        data = it,
        descriptionValues = Pair(
            null,
            "${it.tenant.name} ${it.startDate.formatDate("E d MMMM")}"
        ),
        actionType = type
    )
}
