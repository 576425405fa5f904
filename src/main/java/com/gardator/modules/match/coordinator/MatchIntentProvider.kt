/*
 * Groups the navigation intents the match code needs into two contracts, nested in an abstract
 * class that has no members of its own. Internal covers match screens such as detail,
 * configuration, wizard and reschedule flows, while External names screens such as user profiles,
 * leagues, sports, tenants and web pages. Every External method returns a nullable intent, whereas
 * Internal returns non-null intents except for uploadScore, matchEdit and matchCreateSpotRequest.
 * A few Internal methods have default bodies that route into matchDetail or matchCompetitionType,
 * so whatever an implementation does in those two also decides how the defaults behave. Screen
 * results flow back only through callback or delegate parameters.
 */
package com.gardator.modules.match.coordinator

import com.gardator.common_utils.model.MatchConfigurationItem
import com.gardator.modules.match.presenter.reschedule.RescheduleProposal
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
import com.dalsatia.model.people.Contact
import com.dalsatia.model.level.Level
import com.gardator.modules.match.model.CommunityMatchDateTimeSelection
import com.gardator.modules.match.model.CreateMatchItem
import com.gardator.modules.match.view.share.model.ShareMatchOptionItem
import com.dalsatia.model.people.User
import com.dalsatia.model.generic.Address
import com.gardator.common_utils.model.CommunityLocationItemMode
import com.gardator.common_utils.model.ContactSelection
import com.gardator.mozart.managers.location.model.Location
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
import com.gardator.modules.match.wizard.model.MatchWizardFilter
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.compose.components.chip.DateTimeRange
import java.math.BigDecimal
import java.util.Date

abstract class MatchIntentProvider {
    interface Internal {
        /**
         * matchDetailIntent and matchDetailById both end here, so changing this method changes all
         * three entry points.
         */
        fun matchDetail(matchId: MatchId, match: Match?, selectedTeam: MatchTeam?, action: MatchDetailPendingAction?) : INavigationIntent

        // Competition type screen without a change callback.
        fun matchScoreEntry(match: Match) : INavigationIntent {
            // For example, matchScoreEntry(m) becomes matchCompetitionType(m, null).
            return matchCompetitionType(match, null)
        }

        /**
         * Takes a RescheduleSendRequestDelegate, unlike rescheduleSendRequest, which takes a
         * RescheduleLeagueDateSelectorDelegate. Either delegate may be null.
         */
        fun rescheduleProposals(proposals: List<RescheduleProposal>, matchInformation: RescheduleMatchInformation, delegate: RescheduleSendRequestDelegate?) : INavigationIntent
        /**
         * Each level bound is an optional Double that can be null independently of the other,
         * unlike the BigDecimal bounds used by matchSpotConditions.
         */
        fun matchConfigure(
            mode: MatchConfigureMode,
            matchType: MatchCompetitionMode,
            minLevelSelected: Double?,
            maxLevelSelected: Double?
        ) : INavigationIntent

        fun matchEditPlayers() : INavigationIntent
        /**
         * This method, matchEditResult, matchDetailEdit, matchDetailSort, matchDetailPartnerAdded
         * and matchDetailUploadScore take a MatchDetailInteractor instead of a Match. The
         * interactor passed in is each screen's only match input.
         */
        fun matchDetailPartner(interactor: MatchDetailInteractor) : INavigationIntent
        /**
         * Nullable result: callers must check for null before navigating.
         */
        fun uploadScore() : INavigationIntent?
        fun matchProposalsIntent(filterInteractor: MatchWizardFilterInteractor?, clubsTooltipEnabled: Boolean) : INavigationIntent
        /**
         * The callback gets the chosen date and duration.
         */
        fun communityMatchTime(
            initialDate: Date,
            initialDuration: CommunityMatchDuration,
            dateRange: DateTimeRange,
            durationsAvailable: List<CommunityMatchDuration>,
            callback: (CommunityMatchDateTimeSelection) -> Unit
        ) : INavigationIntent
        /**
         * Both title and matchId may be null, so a menu can be requested without a match.
         */
        fun matchMenu(title: Int?, matchId: MatchId?, menu: List<ShareMatchOptionItem>) : INavigationIntent
        fun matchEditResult(interactor: MatchDetailInteractor) : INavigationIntent
        fun matchPlayersFor(userId: Id, users: List<User>, match: Match): INavigationIntent
        /**
         * The two callbacks separate the ways of leaving the dialog, a background tap and the main
         * button. Neither receives a value.
         */
        fun confirmationDialog(
            subtitle: String,
            content: String,
            didTapBackground: () -> Unit,
            didTapMainButton: () -> Unit
        ): INavigationIntent
        /**
         * Has the same parameters as rescheduleRequestDetail, so the method name alone selects the
         * screen.
         */
        fun rescheduleRequest(request: ReschedulePendingRequest, matchInformation: RescheduleMatchInformation): INavigationIntent
        /**
         * onChangeMatchCompetitionType receives the updated Match. When it is null, as from
         * matchScoreEntry, no one is told about a change.
         */
        fun matchCompetitionType(match : Match, onChangeMatchCompetitionType: ((Match) -> Unit)?) : INavigationIntent
        /**
         * contactSelection may hold null entries, but callback gets a list typed without nulls
         * together with an Int. changeTypeOfMatch is called with a min and a max level and may
         * answer null instead of new range information.
         */
        fun communityMatchConfigure(
            contactSelection: List<ContactSelection?>,
            levels: List<Level>,
            sportId: SportId,
            maxPlayers: Int,
            levelRangeInformation: MatchLevelRangeInformation,
            teamSizeModifiable: Boolean,
            changeTypeOfMatch: (minLevel: Double, maxLevel: Double) -> MatchLevelRangeInformation?,
            callback: (List<ContactSelection>, Int) -> Unit
        ) : INavigationIntent

        /**
         * Overrides inherit the defaults for selectedTeam and action, because Kotlin forbids
         * restating them. For example, matchDetailIntent(m) calls matchDetail(m.matchId, m, null,
         * null).
         */
        fun matchDetailIntent(
            match: Match,
            selectedTeam: MatchTeam? = null,
            action: MatchDetailPendingAction? = null
        ): INavigationIntent {
            return matchDetail(match.matchId, match, selectedTeam, action)
        }

        /**
         * Same signature as IMatchCoordinator.matchProposal. The chosen MatchConfigurationItem
         * comes back only through callback.
         */
        fun matchProposal(proposal: MatchProposal, levelRangeInfo: List<MatchLevelRangeInformation>, callback: (MatchConfigurationItem) -> Unit) : INavigationIntent
        /**
         * All four conditions are nullable. createSpotRequest takes no arguments, so it signals a
         * request without carrying data back.
         */
        fun matchSpotConditions(
            matchType: MatchCompetitionMode?,
            minConfidence: Int?,
            minLevel: BigDecimal?,
            maxLevel: BigDecimal?,
            createSpotRequest: () -> Unit
        ) : INavigationIntent
        fun chatMatch(match: ChatMatchItem, showGroups : Boolean) : INavigationIntent
        /**
         * The picked CreateMatchItem is delivered only through onSelectedCallback.
         */
        fun matchPicker(onSelectedCallback: (CreateMatchItem) -> Unit) : INavigationIntent
        fun matchDetailEdit(interactor: MatchDetailInteractor) : INavigationIntent

        /**
         * Builds the detail intent from the id alone, so the screen receives no Match, team or
         * pending action.
         */
        fun matchDetailById(matchId: MatchId) : INavigationIntent {
            return matchDetail(matchId, null, null, null)
        }

        /**
         * Nullable result. onEditCompleted carries no data back to the caller.
         */
        fun matchEdit(match: Match, onEditCompleted: () -> Unit) : INavigationIntent?
        fun matchWizardFilter(
            filterInteractor: MatchWizardFilterInteractor,
            filterUpdatedCallback: (MatchWizardFilter) -> Unit
        ) : INavigationIntent

        fun matchDetailSort(interactor: MatchDetailInteractor) : INavigationIntent
        /**
         * Same parameters as matchWizardFilter. Both report the new MatchWizardFilter through
         * filterUpdatedCallback.
         */
        fun matchFilterPicker(
            filterInteractor: MatchWizardFilterInteractor,
            filterUpdatedCallback: (MatchWizardFilter) -> Unit
        ) : INavigationIntent

        fun matchDetailShare(match : Match) : INavigationIntent
        fun matchWizardSortBy() : INavigationIntent
        fun matchDetailPartnerAdded(interactor: MatchDetailInteractor) : INavigationIntent
        fun matchDetailUploadScore(interactor: MatchDetailInteractor) : INavigationIntent
        fun rescheduleRequestDetail(request: ReschedulePendingRequest, matchInformation: RescheduleMatchInformation): INavigationIntent
        /**
         * step may be null, while filterInteractor is always required.
         */
        fun matchWizardStep(step: MatchWizardConfiguratorStep?, filterInteractor: MatchWizardFilterInteractor) : INavigationIntent
        /**
         * showInfo and mode are passed through as given, and the delegate may be null.
         */
        fun rescheduleSendRequest(showInfo: ShowInformationOption, mode: SendProposalMode, matchInformation: RescheduleMatchInformation, delegate: RescheduleLeagueDateSelectorDelegate?): INavigationIntent
        fun matchCreateSpotRequest() : INavigationIntent?
        fun matchCompetitiveModeConfigure(
            sportId: SportId,
            matchType: MatchCompetitionMode,
            levelRangeInfo: List<MatchLevelRangeInformation>,
            minLevelSelected: Double?,
            maxLevelSelected: Double?,
            competitiveModeInfo: MatchConfigureCompetitiveModeInfo,
            showRangeInfo: Boolean,
            matchTypeSelected: (MatchCompetitionMode, BigDecimal?, BigDecimal?) -> Unit
        ): INavigationIntent
        /**
         * Unlike rescheduleProposals, it targets an existing request through requestId and takes
         * no delegate.
         */
        fun rescheduleProposalRequest(requestId: Id, proposals: List<RescheduleProposal>, matchInformation: RescheduleMatchInformation): INavigationIntent
    }

    /**
     * Every method here returns INavigationIntent?, so each call site has to handle a null result.
     */
    interface External {
        fun userProfile(userId: Id, sportId: SportId) : INavigationIntent?
        fun matchMessage(matchId: MatchId, postMessage: String?) : INavigationIntent?
        fun matchById(matchId: MatchId) : INavigationIntent?
        fun playerSelector(maxPlayers: Int, selectedPlayers: List<ContactSelection>, onComplete: (List<ContactSelection>) -> Unit) : INavigationIntent?
        fun userMatches(user: User, sportId: SportId?) : INavigationIntent?
        fun sportPicker(sport: Sport, fromUploadScore: Boolean, selectItemCallback: (CommunityLocationItemMode) -> Unit) : INavigationIntent?
        fun bookingTypeSelection() : INavigationIntent?
        fun sportSelection(sportId: SportId?, sportSelectedCallback: (SportId?) -> Unit) : INavigationIntent?

        fun sportConfigure(
            sportId: SportId,
            completeCallback: (() -> Unit)?
        ): INavigationIntent?

        fun matchEditResult(match: Match) : INavigationIntent?
        fun matchEditPlayersFor(match: Match) : INavigationIntent?
        fun leagueDetail(league: League): INavigationIntent?
        fun matchTeamEditor(match: Match, team: MatchTeam): INavigationIntent?
        fun tenantDetailIntent(tenant: Tenant, tenantDetailSection: String? = null): INavigationIntent?
        fun matchesForYou(): INavigationIntent?
        fun userEditor(onUserUpdated: ((User?) -> Unit)?): INavigationIntent?
        fun phoneVerification(
            phoneRequired: Boolean,
            onComplete: (contact: Contact?, user: User?) -> Unit
        ) : INavigationIntent?
        fun matchTypeChooser(callback: (Location?, Address?, Tenant?) -> Unit) : INavigationIntent?
        fun webPage(url: String, title: Int?) : INavigationIntent?
    }

}
