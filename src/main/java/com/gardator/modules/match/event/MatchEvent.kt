/*
 * Defines the closed set of match-related app events: every subtype extends MatchEvent, which
 * implements IAppEvent, and carries its payload as constructor properties such as Match, players,
 * ids, counts and flags. Payload-free events are singletons (object or data object), and the rest
 * are classes built fresh per occurrence. Data classes compare by their constructor values, while
 * plain classes compare by identity. Several nested enums override toString to supply readable
 * labels, and EventBannerStatus can also be derived from a reschedule banner state.
 */
package com.gardator.modules.match.event

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.level.Level
import com.dalsatia.model.location.Court
import com.dalsatia.model.location.LocationType
import com.dalsatia.model.location.Place
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.match.SurveyAnswerLevelReviewType
import com.dalsatia.model.people.Gender
import com.dalsatia.model.people.User
import com.gardator.common_utils.model.TypeOfUserPlace
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.model.TimeRange
import com.gardator.modules.match.interactor.MatchDetailReviewStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueRescheduleStatus
import com.gardator.modules.match.wizard.model.MatchWizardFilter
import com.gardator.modules.match.wizard.presenter.MatchWizardResultsCount
import com.gardator.modules.match.wizard.view.MatchWizardResultsViewSection
import com.gardator.mozart.managers.event.IAppEvent
import java.math.BigDecimal
import java.util.Date

/**
 * Every subtype is nested inside this sealed class, so a when over MatchEvent can be exhaustive
 * without an else branch. Adding a subtype makes such exhaustive whens fail to compile until they
 * handle the new case.
 */
sealed class MatchEvent : IAppEvent {
    /**
     * An object is a single shared instance with no payload, so every occurrence of this event is
     * the same reference.
     */
    object matchWizardDirectAccess : MatchEvent()

    class matchDetailOpenResult(val match: Match) : MatchEvent()
    class matchDetailConfirmResult(val match: Match) : MatchEvent()
    class matchDetailRejectResult(val match: Match) : MatchEvent()
    class matchDetailAddResult(val match: Match) : MatchEvent()
    class matchDetailWillAddPlayer(val match: Match) : MatchEvent()
    class matchDetailDidAddPlayer(val match: Match, val player: MatchPlayer) : MatchEvent()
    class matchDetailWillRemovePlayer(val match: Match) : MatchEvent()
    class matchDetailDidRemovePlayer(val match: Match, val player: MatchPlayer) : MatchEvent()
    class matchDetailOpenReservation(val match: Match) : MatchEvent()
    /**
     * origin is a free-form String, so nothing here checks or limits the values callers pass.
     */
    class matchDetailWillReviewPlayers(val match: Match, val status: MatchDetailReviewStatus, val origin: String) : MatchEvent()
    /**
     * As a data class it gets equals, hashCode, copy and toString over matchId, unlike the plain
     * classes above, which compare by identity.
     */
    data class rescheduleNotificationOpen(val matchId: MatchId): MatchEvent()
    data class rescheduleAllowed(val match: Match, val isAllowed: Boolean) : MatchEvent()
    data class startRescheduleLeagueMatch(val match: Match): MatchEvent()
    /**
     * vote records which way the user decided on the reschedule, as one of the two constants of
     * the nested enum.
     */
    data class rescheduleMatchVoted(val match: Match, val vote: Vote): MatchEvent() {
        enum class Vote {
            accepted,
            rejected;

            /**
             * The label is derived from the constant name through the capitalized extension, so
             * renaming a constant changes the emitted text.
             */
            override fun toString(): String {
                return this.name.capitalized()
            }
        }
    }
    data class rescheduleMatchEditRequestSent(val match: Match, val requestsSentAmount: Int): MatchEvent()
    data class rescheduleMatchRequestSent(val match: Match, val requestsSentAmount: Int): MatchEvent()
    data class rescheduleMatchInfoDisplayed(val match: Match): MatchEvent()
    data class rescheduleBannerClick(
        val match: Match,
        val status: EventBannerStatus,
    ): MatchEvent() {

        /**
         * Describes the reschedule banner's state at the time it was clicked; instances come from
         * direct construction or from fromBannerState.
         */
        enum class EventBannerStatus {
            noRequest,
            requestSent,
            votePending,
            requestAccepted,
            requestRejectedByOpponents,
            requestRejectedByLackOfAvailability,
            requestRejectedByOutOfTime,
            requestUnavailableByOutOfTime,
            requestRejectedByManager;

            /**
             * Labels are fixed strings independent of the constant names, and the when has no
             * else, so a new constant will not compile until it gets a label here.
             * requestRejectedByManager is the one label that says cancelled rather than rejected.
             */
            override fun toString(): String {
                return when (this) {
                    noRequest -> "No request"
                    requestSent -> "Request sent"
                    votePending -> "Vote pending"
                    requestAccepted -> "Request accepted"
                    requestRejectedByOpponents -> "Request rejected by opponents"
                    requestRejectedByLackOfAvailability -> "Request rejected by lack of availability"
                    requestRejectedByOutOfTime -> "Request rejected by out of time"
                    requestUnavailableByOutOfTime -> "Request unavailable by out of time"
                    requestRejectedByManager -> "Request cancelled by manager"
                }
            }

            companion object {
                /**
                 * The parameter type is RequestAction, but the branches match RequestStatus
                 * constants, so the when needs an else and the return type is nullable
                 * EventBannerStatus. Eight statuses map one-to-one, for example pendingRequest
                 * gives requestSent and pendingResponse gives votePending. No branch returns
                 * requestUnavailableByOutOfTime.
                 */
                fun fromBannerState(bannerState: MatchDetailLeagueRescheduleStatus.RequestAction) =
                    when (bannerState) {
                        MatchDetailLeagueRescheduleStatus.RequestStatus.accepted -> requestAccepted
                        MatchDetailLeagueRescheduleStatus.RequestStatus.none -> noRequest
                        MatchDetailLeagueRescheduleStatus.RequestStatus.pendingRequest -> requestSent
                        MatchDetailLeagueRescheduleStatus.RequestStatus.pendingResponse -> votePending
                        MatchDetailLeagueRescheduleStatus.RequestStatus.rejected -> requestRejectedByOpponents
                        MatchDetailLeagueRescheduleStatus.RequestStatus.rejectedAvailability -> requestRejectedByLackOfAvailability
                        MatchDetailLeagueRescheduleStatus.RequestStatus.rejectedOutOfTime -> requestRejectedByOutOfTime
                        MatchDetailLeagueRescheduleStatus.RequestStatus.rejectedByManager -> requestRejectedByManager
                        else -> null
                    }
            }
        }
    }
    /**
     * proposalsAvailable and viewerTeam are taken as given; nothing here derives them from match.
     */
    data class rescheduleMatchProposals(val match: Match, val proposalsAvailable: Boolean, val viewerTeam: ViewerTeam) : MatchEvent() {
        enum class ViewerTeam {
            teamRequester,
            teamRequested

            /**
             * This semicolon ends the constant list, which Kotlin requires before an enum can
             * declare members such as the toString below.
             */
            ;

            /**
             * Exhaustive over both constants, for example teamRequester gives "Team requester".
             */
            override fun toString(): String =
                when (this) {
                    teamRequester -> "Team requester"
                    teamRequested -> "Team requested"
                }
        }
    }
    object showRescheduleLeagueTooltip: MatchEvent()

    /**
     * player1 and player2 are the two players in the change, and playerIsSelf is a separate flag
     * supplied by the caller.
     */
    class matchDetailChangePlayer(val match: Match, val player1: MatchPlayer, val player2: MatchPlayer, val playerIsSelf: Boolean) : MatchEvent()
    class matchDetailConfirmPlayers(val match: Match, val playerPositionsChanged: Boolean) : MatchEvent()
    /**
     * Both properties are private, so other code cannot read match or userIsPlayer back from this
     * event once it is created.
     */
    class matchDetailEditPlayers(private val match: Match, private val userIsPlayer: Boolean) : MatchEvent()
    object matchEditPlayersAddPlayer : MatchEvent()
    class matchDetailJoin(val match: Match, val teamSelected: MatchTeam?, val userId: Id) : MatchEvent()
    object matchDetailOptionsOpen : MatchEvent()
    class matchDetailOptionsSelectedOption(val option: String) : MatchEvent()
    class matchDetailGenderDefined(val gender: Gender) : MatchEvent()
    class matchDetailJoinFailed(val match: Match, val reason: String) : MatchEvent()
    class matchDetailJoinGenderFailed(val match: Match, val userGender: Gender?) : MatchEvent()
    class matchDetailOpenChat(val match: Match, val userIsPlayer: Boolean) : MatchEvent()
    /**
     * A class with no properties still creates a distinct instance on each construction and
     * compares by identity, unlike an object.
     */
    class matchDetailOpenPrivateMatch : MatchEvent()
    /**
     * level is nullable, so the event can be created without a level value.
     */
    class matchDetailRequestSlot(val level: BigDecimal?) : MatchEvent()

    class matchProposalPresented(val proposal: MatchProposal, val userLevel: Level?, val origin: String) : MatchEvent()
    class matchCardPresented(val match: Match, val userLevel: Level?, val origin: String) : MatchEvent()
    data class matchTypeClicked(val locationType: LocationType?, val matchVisibility: MatchVisibility?) : MatchEvent()
    data class wizardAdditionalFilter(val sortBy: String, val genders: List<MatchGender>) : MatchEvent()
    /**
     * A data object is a singleton that also gets a generated toString returning its name.
     */
    data object matchWizardProposals : MatchEvent()
    data class matchesSearch(val filter: MatchWizardFilter) : MatchEvent()
    data class matchesSearchResults(val item: MatchWizardResultsCount) : MatchEvent()
    data class loadMoreMatches(val section: MatchWizardResultsViewSection) : MatchEvent()

    /**
     * match is private, so it cannot be read back from the event through a property.
     */
    class matchListOpenChat(private val match: Match) : MatchEvent()
    object matchChatLongPress : MatchEvent()
    class matchChatLongPressShared(val sharedTo: String) : MatchEvent()
    class matchListFilterDeletePreference(val allowed: Boolean, val origin: String) : MatchEvent()
    /**
     * isNew defaults to null, so call sites that omit it record no value rather than false.
     */
    class matchListCardClicked(val match: Match, val isNew: Boolean? = null) : MatchEvent()
    /**
     * match is private, as in matchListOpenChat.
     */
    class matchListAddResult(private val match: Match) : MatchEvent()
    class matchListConfirmResult(private val match: Match) : MatchEvent()
    class matchListShare(private val match: Match) : MatchEvent()
    class matchListOpen(val match: Match, val origin: String,  val isNew: Boolean? = null) : MatchEvent()
    /**
     * date and results are nullable, so a toggle can be recorded without a section date or a
     * result count.
     */
    class matchListSectionToggle(val date: Date?, val opening: Boolean, val results: Int?) : MatchEvent()
    class matchListSectionTimeToggle(val date: Date?, val time: String?, val inPreferences: Boolean, val results: Int?) : MatchEvent()
    /**
     * Every field besides the two flags is nullable, so the view can be reported before counts or
     * statuses are known; equality compares all six values.
     */
    data class matchRequesterListView(val isRequester: Boolean,
                                      val isPlayer: Boolean,
                                      val requesters: Int?,
                                      val requestStatus: MatchJoinRequestStatus?,
                                      val gameStatus: MatchGameStatus?,
                                      val resultsStatus: MatchResultsStatus?) : MatchEvent()
    class matchDetailShare(val match: Match) : MatchEvent()
    class matchDetailShareInvite(val match: Match) : MatchEvent()
    class matchTeamPositionSelected(val match: Match, val team: MatchTeam, val player: MatchPlayer?, val actionable: Boolean, val origin: String) : MatchEvent()
    class matchDetailAddToCalendar(val match: Match) : MatchEvent()
    object matchOptionShareViaChat : MatchEvent()
    object matchOptionShareOutside : MatchEvent()
    class matchShareViaChat(val pageName: String) : MatchEvent()
    class matchShareViaChatLoaded(val numberOfPlayers: Int) : MatchEvent()
    class matchShareViaChatCompleted(val numberOfUsers: Int, val numberOfGroups: Int, val withText: Boolean) : MatchEvent()
    class matchHistoryListShowCanceledMatches(val showCanceledMatches: Boolean) : MatchEvent()
    class matchSuggestionTapped(val matchId: String, val from: String) : MatchEvent()
    object matchInvitationConfirmation : MatchEvent()
    class matchInvitationLoad(val invitationOwnerUserId: Id, val invitedContactId: Id, val matchId: MatchId) : MatchEvent()
    /**
     * remainingVotes is required, while emptySlots and changeOpinion may be null, and
     * changeOpinion defaults to null when omitted.
     */
    data class matchSpotRequestVote(val reason: String, val accepted: Boolean, val emptySlots: Int?, val remainingVotes: Int, val changeOpinion: Boolean? = null) : MatchEvent()

    data class matchSpotRequested(val reason: String, val emptySlots: Int?) : MatchEvent()
    object matchSpotRequestCancelled : MatchEvent()
    object shareMatchCopyLink: MatchEvent()
    object shareMatch: MatchEvent()
    object shareMatchFromCongrats: MatchEvent()
    object createMatchButtonTapped: MatchEvent()
    object matchShareBackFlow: MatchEvent()
    /**
     * ShareChannel has a single constant, so channel is always INSTAGRAM for now;
     * isInstagramInstalled is recorded separately.
     */
    data class shareChannelClicked(val match: Match, val channel: ShareChannel, val isInstagramInstalled: Boolean): MatchEvent() {
        enum class ShareChannel { INSTAGRAM }
    }
    data class matchNotesCreated(val notes: String) : MatchEvent()

    data class postButtonClicked(val match: Match, val isInstagramInstalled: Boolean) : MatchEvent()

    /**
     * PostChannel distinguishes the feed from Instagram, with installation state passed alongside.
     */
    data class postChannelClicked(val match: Match, val channel: PostChannel, val isInstagramInstalled: Boolean) : MatchEvent() {
        enum class PostChannel { FEED, INSTAGRAM }
    }
    data object matchConfiguratorButtonClicked: MatchEvent()
    data class matchDateAndDurationButtonClicked(val proposal: MatchProposal, val from: String) : MatchEvent()
    class selectedSport(val sport: String) : MatchEvent()
    /**
     * distance is the only nullable count, so a club selection can be recorded with no distance.
     */
    class selectedClubs(val numberOfClubs: Int,
                        val usedRecent: Boolean,
                        val hasRecent: Boolean,
                        val usedFavorites: Boolean,
                        val hasFavorites: Boolean,
                        val distance: Int?) : MatchEvent()
    /**
     * numberOfDays and timeRange are required for every date-and-time selection event.
     */
    class selectedDateAndTime(val numberOfDays: Int,
                              val specificTimesSelected: Boolean,
                              val timeRange: TimeRange) : MatchEvent()
    class matchPaymentSelectorOpen(val match: Match) : MatchEvent()
    data object matchConfiguration : MatchEvent()
    data class matchBookingTypeConfigureOpenChat(val match: Match) : MatchEvent()
    data class matchBookingTypeConfigureOpen(val match: Match) : MatchEvent()
    class matchSurveyDidReviewPlayer(val match: Match, val player: MatchPlayer, val type: SurveyAnswerLevelReviewType) : MatchEvent()

    /**
     * level and rating arrive as Strings, not numeric types, and ratingUserId may be null.
     */
    class matchP2PLevelRatingComplete(val match: Match, val ratingUserId: Id?, val playerId: Id, val level: String, val rating: String, val showFollowButtons: Boolean) : MatchEvent()
    class matchP2PExperienceRatingComplete(val match: Match, val ratingUserId: Id?, val npsValue: String, val reason: String) : MatchEvent()
    class matchP2PSurveyStarted(val match: Match, val ratingUserId: Id?, val showFollowButtons: Boolean) : MatchEvent()
    /**
     * followerId may be null while followeeId is required; unfollow below follows the same shape.
     */
    class matchP2PUserFollow(val followerId: Id?, val followeeId: Id) : MatchEvent()
    class matchP2PUserUnfollow(val unfollowerId: Id?, val unfollowedId: Id) : MatchEvent()
    class matchSurveyNpsValue(val match: Match, val npsValue: String) : MatchEvent()
    class matchSurveyFeedback(val match: Match, val feedback: String, val withComments: Boolean) : MatchEvent()
    class matchSurveyCompleted(val match: Match) : MatchEvent()
    /**
     * A data class, so two events for an equal match with the same availability flag are equal.
     */
    data class availabilityToRescheduleMatch(val match: Match, val hasAvailability: Boolean) : MatchEvent()
    data class availabilityToRescheduleMatchTryAgain(val match: Match) : MatchEvent()
    data class notNowRescheduleLeagueMatch(val match: Match): MatchEvent()
    /**
     * slotsAmount is an Int passed by the caller.
     */
    data class closedAvailabilityToRescheduleMatch(val match: Match, val slotsAmount: Int) : MatchEvent()
    data class continueAvailabilityToRescheduleMatch(val match: Match) : MatchEvent()
    object clickSwitchPositions: MatchEvent()
    object clickCancelSwitch: MatchEvent()
    data class communityDateAdded(val date: Date, val duration: Int) : MatchEvent()
    /**
     * Carries the full creation context, and only typeOfUserPlace is optional.
     */
    data class communityMatchCreated(val user: User, val level: Level, val match: Match, val place: Place, val court: Court, val typeOfUserPlace: TypeOfUserPlace?) : MatchEvent()
    /**
     * Both refund fields are nullable, so a cancellation can be reported with no refund commission
     * or end date.
     */
    class reservationCanceled(val match: Match, val refundCommission: Price?, val refundEndDate: Date?) : MatchEvent()

    data class typeOfMatchCreation(val location: String, val user: User, val level: Level) : MatchEvent()
    data class newMatchFlowStarted(val user: User, val level: Level) : MatchEvent()
    data class uploadScoreFlowStarted(val user: User, val level: Level) : MatchEvent()
    data class matchCompetitionModeChanged(val match: Match, val newCompetitionMode: MatchCompetitionMode) : MatchEvent()
    data class userJoined(val user: User, val level: Level, val match: Match) : MatchEvent()

    /**
     * Has no payload, yet each construction makes a new instance compared by identity.
     */
    class matchDeclineInvitation : MatchEvent()

    data class viewFriendsMatches(val total: Int, val component: String) : MatchEvent()

    /**
     * Has the same fields as communityMatchCreated, but data class equality also compares the
     * class, so the two events never compare equal to each other.
     */
    data class uploadScoreCommunityMatchCreated(val user: User, val level: Level, val match: Match, val place: Place, val court: Court, val typeOfUserPlace: TypeOfUserPlace?) : MatchEvent()

    /**
     * Carries only the sport identifier; no match is attached.
     */
    class matchAssistantLevelOpen(val sportId: SportId): MatchEvent()
}
