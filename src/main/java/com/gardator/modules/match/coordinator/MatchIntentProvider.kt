package com.gardator.modules.match.coordinator

import com.dalsatia.model.chat.ChatMatchItem
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.League
import com.dalsatia.model.league.ReschedulePendingRequest
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchLevelRangeInformation
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.CommunityMatchDuration
import com.gardator.modules.match.presenter.configure.MatchConfigureCompetitiveModeInfo
import com.gardator.modules.match.presenter.configure.MatchConfigureMode
import com.gardator.modules.match.presenter.reschedule.RescheduleLeagueDateSelectorDelegate
import com.gardator.modules.match.presenter.reschedule.RescheduleMatchInformation
import com.gardator.modules.match.presenter.reschedule.RescheduleSendRequestDelegate
import com.gardator.modules.match.presenter.reschedule.SendProposalMode
import com.gardator.modules.match.presenter.reschedule.ShowInformationOption
import com.gardator.modules.match.wizard.interactor.MatchWizardFilterInteractor
import com.gardator.modules.match.wizard.model.MatchWizardConfiguratorStep
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.compose.components.chip.DateTimeRange
import java.math.BigDecimal
import java.util.Date

/**
 * Internal has default helpers built on its own abstract methods. External declares only abstract
 * intents.
 */
abstract class MatchIntentProvider {
    interface Internal {
            /**
             * This is the only abstract detail entry. matchDetailIntent and matchDetailById both
             * route here, so an override changes all three.
             */
            fun matchDetail(matchId: MatchId, match: Match?, selectedTeam: MatchTeam?, action: MatchDetailPendingAction?) : INavigationIntent

            // Competition type screen without a change callback.
            fun matchScoreEntry(match: Match) : INavigationIntent {
                return matchCompetitionType(match, null)
            }

            fun rescheduleProposals(proposals: List<ReschedulePendingRequest>, matchInformation: RescheduleMatchInformation,delegate: RescheduleSendRequestDelegate) : INavigationIntent
            /**
             * Levels are nullable Doubles here but BigDecimal in matchSpotConditions, so convert
             * them when moving between the two.
             */
            fun matchConfigure(
                mode: MatchConfigureMode,
                matchType: MatchCompetitionMode,
                minLevelSelected: Double?,
                maxLevelSelected: Double?
            ) : INavigationIntent

            fun matchEditPlayers() : INavigationIntent
            fun matchDetailPartner(interactor: MatchDetailInteractor) : INavigationIntent
            fun uploadScore() : INavigationIntent
            /**
             * Implementations inherit this false default and may not redeclare it, so callers must
             * pass true to enable the tooltip.
             */
            fun matchProposalsIntent(filterInteractor: MatchWizardFilterInteractor, clubsTooltipEnabled: Boolean = false) : INavigationIntent
            /**
             * initialDate may be null, and the callback's chosen date may also be null. A duration
             * is always paired with it.
             */
            fun communityMatchTime(
                initialDate: Date?,
                initialDuration: CommunityMatchDuration,
                dateRange: DateTimeRange,
                durationsAvailable: List<CommunityMatchDuration>,
                callback: (Pair<Date?, CommunityMatchDuration>) -> Unit
            ) : INavigationIntent
            fun matchMenu(title:Int?, matchId: MatchId, menu:List<String?>) : INavigationIntent
            fun matchEditResult(interactor: MatchDetailInteractor) : INavigationIntent
            fun matchPlayersFor(userId: Id, users: List<User>, match : Match): INavigationIntent
            fun confirmationDialog(
                subtitle: String,
                content: String,
                didTapBackground: () -> Unit,
                didTapMainButton: () -> Unit
            ): INavigationIntent
            fun rescheduleRequest(request: ReschedulePendingRequest, matchInformation: RescheduleMatchInformation): INavigationIntent
            /**
             * With a null callback the screen has no way to report a new mode. matchScoreEntry
             * depends on this.
             */
            fun matchCompetitionType(match : Match, onChangeMatchCompetitionType: ((MatchCompetitionMode) -> Unit)?) : INavigationIntent
            /**
             * Both selections and both callback arguments are untyped, so callers must cast them.
             * changeTypeOfMatch may report null for the mode and for the capacity.
             */
            fun communityMatchConfigure(
                contactSelection: List<Any?>,
                levels: List<Any?>,
                sportId: SportId,
                maxPlayers: Int,
                levelRangeInformation: MatchLevelRangeInformation?,
                teamSizeModifiable: Boolean,
                changeTypeOfMatch: (matchCompetitionMode: MatchCompetitionMode?, bookingCapacity: Int?) -> Unit,
                callback: (Any?, Any?) -> Unit
            ) : INavigationIntent

        /**
         * Takes the id from match.matchId, matching the IMatchCoordinator.matchDetail extension.
         */
        fun matchDetailIntent(
            match: Match,
            selectedTeam: MatchTeam? = null,
            action: MatchDetailPendingAction? = null
        ): INavigationIntent {
            return matchDetail(match.matchId, match, selectedTeam, action)
        }

            fun matchProposal(proposal: MatchProposal, levelRangeInfo: List<Any?>, callback: (MatchProposal) -> Unit) : INavigationIntent
            /**
             * Levels are BigDecimal and may be null. createSpotRequest takes no arguments, so the
             * conditions are not passed back through it.
             */
            fun matchSpotConditions(
                matchType: MatchCompetitionMode,
                minConfidence: Int?,
                minLevel: BigDecimal?,
                maxLevel: BigDecimal?,
                createSpotRequest: () -> Unit
            ) : INavigationIntent
            fun chatMatch(match: ChatMatchItem, showGroups : Boolean) : INavigationIntent
            fun matchPicker(onSelectedCallback: (List<Match>) -> Unit) : INavigationIntent
            fun matchDetailEdit(interactor: MatchDetailInteractor) : INavigationIntent

            /**
             * Mirrors IMatchCoordinator.matchDetailById, with null match, team and action.
             */
            fun matchDetailById(matchId: MatchId) : INavigationIntent {
                return matchDetail(matchId, null, null, null)
            }

            fun matchEdit(match: Match, onEditCompleted: () -> Unit) : INavigationIntent
            fun matchWizardFilter(
                filterInteractor: MatchWizardFilterInteractor,
                filterUpdatedCallback: (Any?) -> Unit
            ) : INavigationIntent

            fun matchDetailSort(interactor: MatchDetailInteractor) : INavigationIntent
            fun matchFilterPicker(
                filterInteractor: MatchWizardFilterInteractor,
                filterUpdatedCallback: (Any?) -> Unit
            ) : INavigationIntent

            fun matchDetailShare(match : Match) : INavigationIntent
            fun matchWizardSortBy() : INavigationIntent
            fun matchDetailPartnerAdded(interactor: MatchDetailInteractor) : INavigationIntent
            fun matchDetailUploadScore(interactor: MatchDetailInteractor) : INavigationIntent
            fun rescheduleRequestDetail(request: ReschedulePendingRequest, matchInformation: RescheduleMatchInformation): INavigationIntent
            fun matchWizardStep(step: MatchWizardConfiguratorStep, filterInteractor: MatchWizardFilterInteractor) : INavigationIntent
            fun rescheduleSendRequest(showInfo: ShowInformationOption, mode: SendProposalMode ,matchInformation: RescheduleMatchInformation, delegate: RescheduleLeagueDateSelectorDelegate): INavigationIntent
            fun matchCreateSpotRequest() : INavigationIntent
            /**
             * matchTypeSelected returns the mode together with nullable min and max levels, in the
             * same order as minLevelSelected and maxLevelSelected.
             */
            fun matchCompetitiveModeConfigure(
                sportId: SportId,
                matchType: MatchCompetitionMode,
                levelRangeInfo: List<Any?>,
                minLevelSelected: Double?,
                maxLevelSelected: Double?,
                competitiveModeInfo: MatchConfigureCompetitiveModeInfo?,
                showRangeInfo: Boolean,
                matchTypeSelected: (MatchCompetitionMode, Double?, Double?) -> Unit
            ): INavigationIntent
            fun rescheduleProposalRequest(requestId: Id, proposals: List<ReschedulePendingRequest>, matchInformation: RescheduleMatchInformation): INavigationIntent
        }

    /**
     * Intents declared here must be supplied by the implementer. No default bodies are given.
     */
    interface External {
        fun userProfile(userId: Id, sportId: SportId?) : INavigationIntent
        fun matchMessage(matchId: MatchId, postMessage: String?) : INavigationIntent
        fun matchById(matchId: MatchId) : INavigationIntent
        /**
         * selectedPlayers and the completion value are untyped, so the implementer decides their
         * element type.
         */
        fun playerSelector(maxPlayers: Int, selectedPlayers: List<Any?>, onComplete: (Any?) -> Unit) : INavigationIntent
        fun userMatches(user: User, sportId: SportId?) : INavigationIntent
        fun sportPicker(sport: Sport?, fromUploadScore: Boolean, selectItemCallback: (Sport?) -> Unit) : INavigationIntent
        fun bookingTypeSelection() : INavigationIntent
        fun sportSelection(sportId: SportId?, sportSelectedCallback: (Sport?) -> Unit) : INavigationIntent

        fun sportConfigure(
            sportId: SportId,
            completeCallback: () -> Unit
        ): INavigationIntent

        fun matchEditResult(match: Match) : INavigationIntent
        fun matchEditPlayersFor(match: Match) : INavigationIntent
        fun leagueDetail(league: League): INavigationIntent
        fun matchTeamEditor(match: Match, team: MatchTeam): INavigationIntent
        /**
         * tenantDetailSection defaults to null. Overrides inherit that default and cannot change
         * it.
         */
        fun tenantDetailIntent(tenant: Tenant, tenantDetailSection: String? = null): INavigationIntent
        fun matchesForYou(): INavigationIntent
        fun userEditor(onUserUpdated: (User?) -> Unit): INavigationIntent
        /**
         * onComplete receives the User together with a Boolean whose meaning is set by the
         * implementer.
         */
        fun phoneVerification(
            phoneRequired: Boolean,
            onComplete: (User, Boolean) -> Unit
        ) : INavigationIntent
        /**
         * All three callback values are Any?, so each caller must cast them.
         */
        fun matchTypeChooser(callback: (Any?, Any?, Any?) -> Unit) : INavigationIntent
        fun webPage(url: String, title: Int?) : INavigationIntent
    }

}
