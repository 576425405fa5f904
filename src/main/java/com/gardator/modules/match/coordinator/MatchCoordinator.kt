/*
 * Builds the navigation intents for the match module's screens and dialogs: each public method
 * creates a new presenter, usually chained with middlewares that observe data, navigate and send
 * analytics events, pairs it with a new fragment and returns the pair as an INavigationIntent
 * without showing it. Dependencies come in through the constructor. The coordinator passes itself
 * as the internal intent provider so presenters and middlewares can ask it for further match
 * screens, while intentProvider supplies screens from outside the module. State is per call except
 * the MatchUserInteractor in the companion object, which is reused once built. A few methods
 * return null when the current user, the default sport or a match's location, tenant or court is
 * missing.
 */
package com.gardator.modules.match.coordinator

import com.gardator.common_utils.model.MatchConfigurationItem
import com.gardator.modules.match.presenter.reschedule.RescheduleProposal
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.chat.ChatMatchItem
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.ReschedulePendingRequest
import com.dalsatia.model.location.Court
import com.dalsatia.model.location.Place
import com.dalsatia.model.location.PlaceType
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.match.MatchLevelRangeInformation
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.people.User
import com.dalsatia.model.match.maxPlayers
import com.dalsatia.model.match.players
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.match.validation.MatchPublishValidation
import com.dalsatia.service.IServiceProvider
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.matchLink
import com.gardator.common_utils.dialog.presenter.CongratsDialogItem
import com.gardator.common_utils.dialog.presenter.CongratsDialogPresenter
import com.gardator.common_utils.dialog.view.CongratsDialogFragment
import com.gardator.common_utils.domain.GetFriendsMatches
import com.gardator.common_utils.interactor.SuggestedTenantInteractor
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.common_utils.manager.IHelpManager
import com.gardator.common_utils.manager.IPeopleInteractionsManager
import com.gardator.common_utils.manager.instagram.IInstagramShareManager
import com.gardator.common_utils.model.ContactSelection
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.common_utils.screens.matchCard.GetMorePlayerDetails
import com.gardator.common_utils.service.CurrencyService
import com.gardator.foundation.extension.IFormatterProvider
import com.gardator.foundation.storage.IFileStorage
import com.gardator.modules.match.R
import com.gardator.modules.match.common.AddCurrentUserAsPlayer
import com.gardator.modules.match.common.CancelJoinRequest
import com.gardator.modules.match.common.CancelPlayerEnrollment
import com.gardator.modules.match.common.CreateJoinRequest
import com.gardator.modules.match.common.GetMatchStatus
import com.gardator.modules.match.editplayers.mapper.MatchEditMappingEmptySlotsHandler
import com.gardator.modules.match.editplayers.mapper.MatchEditMappingRemovePlayerHandler
import com.gardator.modules.match.editplayers.mapper.MatchEditPlayersMapper
import com.gardator.modules.match.editplayers.middleware.MatchEditPlayersEventsMiddleware
import com.gardator.modules.match.editplayers.middleware.MatchEditPlayersNavigator
import com.gardator.modules.match.editplayers.middleware.MatchEditPlayersObserverMiddleware
import com.gardator.modules.match.editplayers.presenter.MatchEditPlayersMVIPresenter
import com.gardator.modules.match.editplayers.usecase.AddPlayerUseCase
import com.gardator.modules.match.editplayers.usecase.RemovePlayersUseCase
import com.gardator.modules.match.editplayers.usecase.SwapPlayersUseCase
import com.gardator.modules.match.editplayers.view.MatchEditPlayersMVIFragment
import com.gardator.modules.match.handler.MatchDeepLinkHandler
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.interactor.MatchDetailInteractorSideEffects
import com.gardator.modules.match.interactor.MatchDetailSnapshotData
import com.gardator.modules.match.interactor.MatchP2PEvalInteractor
import com.gardator.modules.match.interactor.MatchUserInteractor
import com.gardator.modules.match.interactor.community.CommunityMatchInteractor
import com.gardator.modules.match.interactor.community.CreateCommunityMatchInteractor
import com.gardator.modules.match.interactor.community.players.CommunityAddPlayersInteractor
import com.gardator.modules.match.interactor.friendsMatches.FriendsMatchesInteractor
import com.gardator.modules.match.interactor.share.ShareMatchUsersListInteractor
import com.gardator.modules.match.interactor.toSnapshotData
import com.gardator.modules.match.middleware.MatchP2PEvalEventMiddleware
import com.gardator.modules.match.middleware.MatchP2PEvalNavigationMiddleware
import com.gardator.modules.match.middleware.MatchP2PEvalObserverMiddleware
import com.gardator.modules.match.middleware.UploadScoreCommunityMatchEventsMiddleware
import com.gardator.modules.match.middleware.community.CommunityAddPlayersNavigator
import com.gardator.modules.match.middleware.community.CreateCommunityMatchEventsMiddleware
import com.gardator.modules.match.middleware.community.CreateCommunityMatchNavigator
import com.gardator.modules.match.middleware.community.UploadScoreCommunityMatchNavigator
import com.gardator.modules.match.middleware.configure.MatchConfigureMVIEventsMiddleware
import com.gardator.modules.match.middleware.configure.MatchConfigureMVINavigator
import com.gardator.modules.match.middleware.configure.bookingTypeConfigure.MatchBookingTypeConfigureEventsMiddleware
import com.gardator.modules.match.middleware.configure.bookingTypeConfigure.MatchBookingTypeConfigureNavigator
import com.gardator.modules.match.middleware.detail.effect.MatchDetailBottomActionsSideEffectsMiddleware
import com.gardator.modules.match.middleware.detail.navigator.MatchDetailBottomActionsNavigationMiddleware
import com.gardator.modules.match.middleware.detail.navigator.MatchDetailCalendarChatNavigatorMiddleware
import com.gardator.modules.match.middleware.detail.navigator.MatchDetailInformationNavigationMiddleware
import com.gardator.modules.match.middleware.detail.navigator.MatchDetailLeagueNavigatorMiddleware
import com.gardator.modules.match.middleware.detail.navigator.MatchDetailLeagueRescheduleNavigatorMiddleware
import com.gardator.modules.match.middleware.detail.navigator.MatchDetailLocationNavigationMiddleware
import com.gardator.modules.match.middleware.detail.navigator.MatchDetailMatchTypeNavigatorMiddleware
import com.gardator.modules.match.middleware.detail.navigator.MatchDetailNavigatorMiddleware
import com.gardator.modules.match.middleware.detail.navigator.MatchDetailOrganizerNavigatorMiddleware
import com.gardator.modules.match.middleware.detail.navigator.MatchDetailScoreNavigatorMiddleware
import com.gardator.modules.match.middleware.detail.navigator.MatchDetailSpotRequestsNavigatorMiddleware
import com.gardator.modules.match.middleware.detail.navigator.MatchDetailTeamsNavigatorMiddleware
import com.gardator.modules.match.middleware.detail.observer.MatchDetailBottomActionsObserverMiddleware
import com.gardator.modules.match.middleware.detail.observer.MatchDetailCalendarChatObserverMiddleware
import com.gardator.modules.match.middleware.detail.observer.MatchDetailCancelButtonObserverMiddleware
import com.gardator.modules.match.middleware.detail.observer.MatchDetailHeaderInfoObserverMiddleware
import com.gardator.modules.match.middleware.detail.observer.MatchDetailInformationObserverMiddleware
import com.gardator.modules.match.middleware.detail.observer.MatchDetailLeagueObserverMiddleware
import com.gardator.modules.match.middleware.detail.observer.MatchDetailLeagueRescheduleObserverMiddleware
import com.gardator.modules.match.middleware.detail.observer.MatchDetailLocationObserverMiddleware
import com.gardator.modules.match.middleware.detail.observer.MatchDetailMatchTypeObserverMiddleware
import com.gardator.modules.match.middleware.detail.observer.MatchDetailMoreDetailsObserverMiddleware
import com.gardator.modules.match.middleware.detail.observer.MatchDetailObserverMiddleware
import com.gardator.modules.match.middleware.detail.observer.MatchDetailOrganizerObserverMiddleware
import com.gardator.modules.match.middleware.detail.observer.MatchDetailPaymentSplitInfoObserverMiddleware
import com.gardator.modules.match.middleware.detail.observer.MatchDetailScoreObserverMiddleware
import com.gardator.modules.match.middleware.detail.observer.MatchDetailSpotRequestsObserverMiddleware
import com.gardator.modules.match.middleware.detail.observer.MatchDetailTeamsObserverMiddleware
import com.gardator.modules.match.middleware.detail.observer.MatchDetailVisibilityObserverMiddleware
import com.gardator.modules.match.middleware.detail.pendingActions.MatchDetailBottomActionsPendingActionsMiddleware
import com.gardator.modules.match.middleware.detail.pendingActions.MatchDetailLeagueReschedulePendingActionsMiddleware
import com.gardator.modules.match.middleware.detail.pendingActions.MatchDetailPendingActionsMiddleware
import com.gardator.modules.match.middleware.detail.pendingActions.MatchDetailSpotRequestsPendingActionsMiddleware
import com.gardator.modules.match.middleware.detail.tracker.MatchDetailBottomActionsEventsMiddleware
import com.gardator.modules.match.middleware.detail.tracker.MatchDetailCalendarChatEventsMiddleware
import com.gardator.modules.match.middleware.detail.tracker.MatchDetailEventsMiddleware
import com.gardator.modules.match.middleware.detail.tracker.MatchDetailLeagueRescheduleEventsMiddleware
import com.gardator.modules.match.middleware.detail.tracker.MatchDetailOrganizerEventsMiddleware
import com.gardator.modules.match.middleware.detail.tracker.MatchDetailSpotRequestsEventsMiddleware
import com.gardator.modules.match.middleware.detail.tracker.MatchDetailTeamsEventsMiddleware
import com.gardator.modules.match.middleware.friendsMatches.FriendsMatchesNavigatorMiddleware
import com.gardator.modules.match.middleware.matchesforyou.MatchesForYouEventsMiddleware
import com.gardator.modules.match.middleware.matchesforyou.MatchesForYouNavigator
import com.gardator.modules.match.middleware.reschedule.RescheduleLeagueDateSelectorEventsMiddleware
import com.gardator.modules.match.middleware.reschedule.RescheduleLeagueSendRequestEventsMiddleware
import com.gardator.modules.match.middleware.resultdetail.MatchResultDetailEventsMiddleware
import com.gardator.modules.match.middleware.resultdetail.MatchResultDetailNavigationMiddleware
import com.gardator.modules.match.middleware.resultdetail.MatchResultDetailObserverMiddleware
import com.gardator.modules.match.middleware.share.ShareMatchUsersListEventsMiddleware
import com.gardator.modules.match.middleware.share.ShareMatchUsersListNavigationMiddleware
import com.gardator.modules.match.middleware.share.ShareMatchUsersListObserverMiddleware
import com.gardator.modules.match.middleware.spotrequest.MatchCreateSpotRequestNavigator
import com.gardator.modules.match.middleware.spotrequest.MatchVoteSpotRequestsEventsMiddleware
import com.gardator.modules.match.middleware.spotrequest.MatchVoteSpotRequestsNavigator
import com.gardator.modules.match.model.CommunityMatchDateTimeSelection
import com.gardator.modules.match.model.CommunityMatchDuration
import com.gardator.modules.match.model.CommunityMatchMode
import com.gardator.modules.match.model.CommunityMatchPlayerItem
import com.gardator.modules.match.model.CommunityMatchPlayersItem
import com.gardator.modules.match.model.CreateMatchItem
import com.gardator.modules.match.presenter.CreateMatchDialogPresenter
import com.gardator.modules.match.presenter.MatchDetailConfidenceInfoPresenter
import com.gardator.modules.match.presenter.MatchDetailOptionsMVIPresenter
import com.gardator.modules.match.presenter.MatchInvitationPresenter
import com.gardator.modules.match.presenter.MatchP2PEvalPresenter
import com.gardator.modules.match.presenter.community.create.CreateCommunityMatchPresenter
import com.gardator.modules.match.presenter.community.date.CommunityDatePresenter
import com.gardator.modules.match.presenter.community.players.CommunityAddPlayersPresenter
import com.gardator.modules.match.presenter.community.score.UploadScoreCommunityMatchPresenter
import com.gardator.modules.match.presenter.configure.MatchConfigureCompetitiveModeInfo
import com.gardator.modules.match.presenter.configure.MatchConfigureInteractor
import com.gardator.modules.match.presenter.configure.MatchConfigureLevelPresenter
import com.gardator.modules.match.presenter.configure.MatchConfigureMVIPresenter
import com.gardator.modules.match.presenter.configure.MatchConfigureMode
import com.gardator.modules.match.presenter.configure.MatchConfigurePresenter
import com.gardator.modules.match.presenter.configure.bookingTypeConfigure.MatchBookingTypeConfigurePresenter
import com.gardator.modules.match.presenter.configure.usecase.ProposalMatchConfigureUseCase
import com.gardator.modules.match.presenter.detail.MatchDetailBottomActionsPresenter
import com.gardator.modules.match.presenter.detail.MatchDetailCalendarChatPresenter
import com.gardator.modules.match.presenter.detail.MatchDetailCancelButtonPresenter
import com.gardator.modules.match.presenter.detail.MatchDetailHeaderInfoPresenter
import com.gardator.modules.match.presenter.detail.MatchDetailInformationPresenter
import com.gardator.modules.match.presenter.detail.MatchDetailLeaguePresenter
import com.gardator.modules.match.presenter.detail.MatchDetailLeagueReschedulePresenter
import com.gardator.modules.match.presenter.detail.MatchDetailLocationPresenter
import com.gardator.modules.match.presenter.detail.MatchDetailMatchTypePresenter
import com.gardator.modules.match.presenter.detail.MatchDetailMoreDetailsPresenter
import com.gardator.modules.match.presenter.detail.MatchDetailOrganizerPresenter
import com.gardator.modules.match.presenter.detail.MatchDetailPartnerAddedPresenter
import com.gardator.modules.match.presenter.detail.MatchDetailPaymentSplitInfoPresenter
import com.gardator.modules.match.presenter.detail.MatchDetailPresenter
import com.gardator.modules.match.presenter.detail.MatchDetailScorePresenter
import com.gardator.modules.match.presenter.detail.MatchDetailSpotRequestsPresenter
import com.gardator.modules.match.presenter.detail.MatchDetailTeamsPresenter
import com.gardator.modules.match.presenter.detail.MatchDetailVisibilityPresenter
import com.gardator.modules.match.presenter.friendsMatches.FriendsMatchesListPresenter
import com.gardator.modules.match.presenter.history.MatchHistoryListPresenter
import com.gardator.modules.match.presenter.mapper.MatchDetailOptionsMapper
import com.gardator.modules.match.presenter.mapper.MatchPublicListMapper
import com.gardator.modules.match.presenter.mapper.MatchResultMapper
import com.gardator.modules.match.presenter.mapper.MatchTeamMapper
import com.gardator.modules.match.presenter.matchesforyou.GetMatchesForYou
import com.gardator.modules.match.presenter.matchesforyou.MatchesForYouCarouselPresenter
import com.gardator.modules.match.presenter.matchesforyou.MatchesForYouItemMapper
import com.gardator.modules.match.presenter.reschedule.RescheduleLeagueAcceptProposalPresenter
import com.gardator.modules.match.presenter.reschedule.RescheduleLeagueDateSelectorDelegate
import com.gardator.modules.match.presenter.reschedule.RescheduleLeagueDateSelectorPresenter
import com.gardator.modules.match.presenter.reschedule.RescheduleLeagueOutOfTimePresenter
import com.gardator.modules.match.presenter.reschedule.RescheduleLeagueSendRequestPresenter
import com.gardator.modules.match.presenter.reschedule.RescheduleMatchInformation
import com.gardator.modules.match.presenter.reschedule.ReschedulePreferences
import com.gardator.modules.match.presenter.reschedule.RescheduleSendRequestDelegate
import com.gardator.modules.match.presenter.reschedule.RescheduleSendRequestNavigationMiddleware
import com.gardator.modules.match.presenter.reschedule.SendProposalMode
import com.gardator.modules.match.presenter.reschedule.ShowInformationOption
import com.gardator.modules.match.presenter.resultDetail.MatchResultDetailPresenter
import com.gardator.modules.match.presenter.resultDetail.usecase.MatchResultDetailUpdateResultUseCase
import com.gardator.modules.match.presenter.share.loading.ShareMatchResultLoadingPresenter
import com.gardator.modules.match.presenter.share.share.ShareMatchDialogPresenter
import com.gardator.modules.match.presenter.share.share.ShareMatchUsersListGroupsPresenter
import com.gardator.modules.match.presenter.share.share.ShareMatchUsersListPresenter
import com.gardator.modules.match.presenter.spotrequest.MatchCreateSpotRequestPresenter
import com.gardator.modules.match.presenter.spotrequest.MatchVoteSpotRequestsPresenter
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.storage.IMatchSearchRecordStorage
import com.gardator.modules.match.validator.MatchAddResultsValidation
import com.gardator.modules.match.validator.MatchRegistrationValidation
import com.gardator.modules.match.view.CreateMatchDialogFragment
import com.gardator.modules.match.view.MatchInvitationFragment
import com.gardator.modules.match.view.community.CommunityMatchMapper
import com.gardator.modules.match.view.community.create.CommunityMatchPropertyFilledData
import com.gardator.modules.match.view.community.create.CreateCommunityMatchFragment
import com.gardator.modules.match.view.community.create.CreateCommunityMatchViewState
import com.gardator.modules.match.view.community.create.MatchCompetitionModeInfo
import com.gardator.modules.match.view.community.date.CommunityDateFragment
import com.gardator.modules.match.view.community.players.CommunityAddPlayersFragment
import com.gardator.modules.match.view.community.score.UploadScoreCommunityMatchFragment
import com.gardator.modules.match.view.community.score.UploadScoreCommunityMatchViewState
import com.gardator.modules.match.view.configure.MatchConfigureFragment
import com.gardator.modules.match.view.configure.MatchConfigureLevelFragment
import com.gardator.modules.match.view.configure.MatchConfigureMVIFragment
import com.gardator.modules.match.view.configure.bookingTypeConfigure.MatchBookingTypeConfigureFragment
import com.gardator.modules.match.view.detail.MatchDetailConfidenceInfoFragment
import com.gardator.modules.match.view.detail.MatchDetailFragment
import com.gardator.modules.match.view.detail.MatchDetailOptionsMVIFragment
import com.gardator.modules.match.view.detail.compose.MatchDetailPartnerAddedFragment
import com.gardator.modules.match.view.friendsMatches.FriendsMatchesListFragment
import com.gardator.modules.match.view.friendsMatches.FriendsMatchesListMapping
import com.gardator.modules.match.view.history.MatchHistoryListFragment
import com.gardator.modules.match.view.matchesforyou.MatchesForYouCarouselFragment
import com.gardator.modules.match.view.p2peval.MatchP2PEvalFragment
import com.gardator.modules.match.view.reschedule.RescheduleLeagueAcceptProposalFragment
import com.gardator.modules.match.view.reschedule.RescheduleLeagueDateSelectorFragment
import com.gardator.modules.match.view.reschedule.RescheduleLeagueOutOfTimeFragment
import com.gardator.modules.match.view.reschedule.RescheduleLeagueSendRequestFragment
import com.gardator.modules.match.view.resultdetail.MatchResultDetailFragment
import com.gardator.modules.match.view.share.loading.ShareMatchLoadingFragment
import com.gardator.modules.match.view.share.share.ShareMatchDialogFragment
import com.gardator.modules.match.view.share.share.ShareMatchUsersListFragment
import com.gardator.modules.match.view.share.model.ShareMatchOptionItem
import com.gardator.modules.match.view.spotrequest.MatchCreateSpotRequestFragment
import com.gardator.modules.match.view.spotrequest.MatchVoteSpotRequestsFragment
import com.gardator.modules.match.wizard.interactor.MatchWizardFilterInteractor
import com.gardator.modules.match.wizard.interactor.MatchWizardOrderRead
import com.gardator.modules.match.wizard.interactor.MatchWizardResultsInteractor
import com.gardator.modules.match.wizard.middleware.MatchWizardConfiguratorNavigator
import com.gardator.modules.match.wizard.middleware.MatchWizardConfiguratorTracker
import com.gardator.modules.match.wizard.middleware.MatchWizardMoreFiltersNavigator
import com.gardator.modules.match.wizard.middleware.MatchWizardMoreFiltersObserver
import com.gardator.modules.match.wizard.middleware.MatchWizardMoreFiltersTracker
import com.gardator.modules.match.wizard.model.MatchWizardConfiguratorStep
import com.gardator.modules.match.wizard.model.MatchWizardFilter
import com.dalsatia.model.level.Level
import com.gardator.modules.match.wizard.presenter.MatchWizardMoreFiltersPresenter
import com.gardator.modules.match.wizard.presenter.MatchWizardProposalsMoreFiltersPresenter
import com.gardator.modules.match.wizard.presenter.MatchWizardProposalsPresenter
import com.gardator.modules.match.wizard.presenter.MatchWizardResultsPresenter
import com.gardator.modules.match.wizard.presenter.mvi.MatchWizardConfiguratorPresenter
import com.gardator.modules.match.wizard.presenter.mvi.MatchWizardConfiguratorSelectedValues
import com.gardator.modules.match.wizard.presenter.mvi.MatchWizardConfiguratorStepMapper
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorFragment
import com.gardator.modules.match.wizard.view.MatchWizardMoreFiltersComposeFragment
import com.gardator.modules.match.wizard.view.MatchWizardProposalsFragment
import com.gardator.modules.match.wizard.view.MatchWizardProposalsMoreFiltersFragment
import com.gardator.modules.match.wizard.view.MatchWizardResultsFragment
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.registerPresenter
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.architecture.mvi.addMiddlewareFor
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.compose.components.chip.DateTimeRange
import com.synedor.utils.getString
import java.lang.ref.WeakReference
import com.synedor.core.IView
import java.math.BigDecimal
import java.util.Date
import com.synedor.R as UiR

/**
 * Implements both the public coordinator interface and MatchIntentProvider.Internal, which is why
 * many presenters and middlewares below receive this as their internal intent provider. The
 * constructor dependencies live as long as the coordinator, so every intent it builds shares the
 * same managers, storage, remote configuration and service provider. Presenters, interactors,
 * mappers and fragments are created anew on each call, apart from the companion's user interactor.
 */
internal class MatchCoordinator(
    private val intentProvider: MatchIntentProvider.External,
    private val serviceProvider: IServiceProvider,
    private val fileStorage: IFileStorage,
    private val remoteConfiguration: IMatchRemoteConfigurationProvider,
    private val storage: IKeyValueStorage,
    private val appEventManager: IAppEventManager,
    private val locationManager: ILocationManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: ITabBarNavigationManager,
    private val peopleInteractionsManager: IPeopleInteractionsManager,
    private val shareManager: IAppShareManager,
    private val instagramShareManager: IInstagramShareManager,
    private val outgoingManager: IOutgoingManager,
    private val helpManager: IHelpManager,
    private val formatterProvider: IFormatterProvider,
    private val matchTimestampManager: IMatchSearchRecordStorage
) : IMatchCoordinator,
    MatchIntentProvider.Internal {
    /**
     * Because the field lives in the companion object rather than in an instance, the
     * MatchUserInteractor built by the first call to getOrCreateUserInteractor keeps the services
     * of that coordinator's serviceProvider. A coordinator created later reads the same object and
     * does not rebuild it with its own provider.
     */
    companion object {

        // Shared by every coordinator, created on first use
        private var userInteractor: MatchUserInteractor? = null
    }

    // region General
    override fun contactInvitation(
        matchId: MatchId,
        invitationOwnerUserId: Id,
        invitedContactId: Id,
        acceptsCallback: (() -> Unit)?
    ): INavigationIntent {
        // Uses the classic PresenterNavigationIntent rather than the MVI one. The navigation id
        // embeds the match id value, so a match whose id value is 42 yields "match-invitation-42"
        // and invitations for different matches get different ids. acceptsCallback may be null and
        // is forwarded unchanged to the presenter, together with the external intent provider and
        // the match and cached user services.
        return PresenterNavigationIntent(
            presenter = MatchInvitationPresenter(
                externalIntentProvider = intentProvider,
                invitationOwnerUserId = invitationOwnerUserId,
                invitedContactId = invitedContactId,
                matchId = matchId,
                acceptsCallback = acceptsCallback,
                appEventManager = appEventManager,
                messageBarManager = messageBarManager,
                navigationManager = navigationManager,
                matchService = serviceProvider.matchService,
                userService = serviceProvider.userServiceCache
            ),
            fragment = MatchInvitationFragment(),
            navigationId = "match-invitation-${matchId.value}"
        )
    }

    /**
     * Builds a congratulations-style dialog whose icon, title and button text come from fixed
     * resources, while the subtitle and content are the caller's strings. The two callbacks are
     * handed unchanged to CongratsDialogPresenter, so the caller alone decides what a tap on the
     * background and a tap on the main button do. No navigation id is set for this dialog.
     */
    override fun confirmationDialog(
        subtitle: String,
        content: String,
        didTapBackground: () -> Unit,
        didTapMainButton: () -> Unit
    ): INavigationIntent {
        return MVINavigationIntent(
            presenter = CongratsDialogPresenter(
                item = CongratsDialogItem(
                    icon = UiR.drawable.V4,
                    title = getString(R.string.F),
                    subtitle = subtitle,
                    content = content,
                    buttonTitle = getString(R.string.B)
                ),
                didTapBackground = didTapBackground,
                didTapMainButton = didTapMainButton
            ),
            fragment = CongratsDialogFragment()
        )
    }

    /**
     * A new MatchDeepLinkHandler is built on every call rather than cached. It receives this
     * coordinator as its first argument, so the handler has access to the intent-building methods
     * below, along with the event and navigation managers, the match, tenant and user services,
     * and the key-value storage.
     */
    override fun getHandler(): IDeepLinkHandler =
        MatchDeepLinkHandler(
            this,
            appEventManager,
            navigationManager,
            serviceProvider.matchService,
            serviceProvider.tenantServiceCache,
            serviceProvider.userServiceCache,
            storage
        )

    // endregion

    // region Match Creation

    override fun matchMenu(
        title: Int?,
        matchId: MatchId?,
        menu: List<ShareMatchOptionItem>
    ): INavigationIntent {
        // url stays null when no matchId is given, so the share dialog is then built without a
        // match link; with an id, the link comes from AppLink.Module.Match.matchLink. The optional
        // title and the caller's menu items are passed through to ShareMatchDialogPresenter
        // unchanged.
        val url = matchId?.let { AppLink.Module.Match.matchLink(it) }
        return MVINavigationIntent(
            presenter = ShareMatchDialogPresenter(
                navigationManager = navigationManager,
                appEventManager = appEventManager,
                shareManager = shareManager,
                messageBarManager = messageBarManager,
                title = title,
                matchUrl = url,
                menuItems = menu
            ),
            fragment = ShareMatchDialogFragment()
        )
    }

    /**
     * The picker opens with a Gardator match preselected, and the chosen item is passed straight
     * to the caller.
     */
    override fun matchPicker(onSelectedCallback: (CreateMatchItem) -> Unit): INavigationIntent =
        MVINavigationIntent(
            presenter = CreateMatchDialogPresenter(
                matchType = CreateMatchItem.gardatorMatch,
                navigationManager = navigationManager,
                onSelectedCallback = onSelectedCallback
            ),
            fragment = CreateMatchDialogFragment()
        )

    /**
     * Shows the same picker as matchPicker, also starting from the gardatorMatch item, but the
     * caller receives only a Boolean: handleCreateMatchItem turns the selected CreateMatchItem
     * into true or false before onOptionChosen is called.
     */
    override fun matchOptionPicker(onOptionChosen: (Boolean) -> Unit): INavigationIntent =
        MVINavigationIntent(
            presenter = CreateMatchDialogPresenter(
                matchType = CreateMatchItem.gardatorMatch,
                navigationManager = navigationManager,
                onSelectedCallback = { handleCreateMatchItem(onOptionChosen, it) }
            ),
            fragment = CreateMatchDialogFragment()
        )

    // endregion

    // region Match Detail

    override fun matchDetail(
        matchId: MatchId,
        match: Match?,
        selectedTeam: MatchTeam?,
        action: MatchDetailPendingAction?
    ): INavigationIntent {
        // One MatchDetailInteractor is created per call and shared by the main presenter's
        // middlewares and by every section presenter registered below, so all sections of one
        // detail screen read and change the same match state. Opening the detail screen twice
        // creates two independent interactors. match and selectedTeam may be null and are handed
        // to the interactor as given.
        val matchDetailInteractor = createMatchDetailInteractor(matchId, match, selectedTeam)
        // The main presenter gets an observer, a navigator, an optional pending-action middleware
        // and an events tracker, attached in that order. addMiddlewareFor builds its middleware
        // from the action only through a lambda taking a non-null MatchDetailPendingAction. Each
        // registerPresenter call adds one section presenter under a fixed string id. The cancel
        // button section receives the Date taken at the moment this intent is built as its
        // currentDate, not the time the button is later shown.
        return MVINavigationIntent(
            presenter = MatchDetailPresenter(serviceProvider.surveyService)
                .addMiddleware(MatchDetailObserverMiddleware(matchDetailInteractor))
                .addMiddleware(
                    MatchDetailNavigatorMiddleware(
                        this,
                        outgoingManager,
                        shareManager,
                        matchDetailInteractor,
                        navigationManager,
                        messageBarManager,
                        serviceProvider.configurationService,
                        remoteConfiguration.abTest,
                        storage
                    )
                )
                .addMiddlewareFor(action) { pendingActionsMiddleware(it) }
                .addMiddleware(
                    MatchDetailEventsMiddleware(
                        appEventManager,
                        matchDetailInteractor,
                        outgoingManager
                    )
                ),
            fragment = MatchDetailFragment(),
            navigationId = MatchNavigationId.matchDetail.toString()
        )
            .registerPresenter(
                id = "matchDetailHeaderInfoViewID",
                presenter = MatchDetailHeaderInfoPresenter(
                    serviceProvider.configurationService
                ).addMiddleware(
                    MatchDetailHeaderInfoObserverMiddleware(
                        matchDetailInteractor
                    )
                )
            )
            .registerPresenter(
                id = "matchDetailLeagueViewID",
                presenter = MatchDetailLeaguePresenter()
                    .addMiddleware(
                        MatchDetailLeagueObserverMiddleware(
                            matchDetailInteractor
                        )
                    )
                    .addMiddleware(MatchDetailLeagueNavigatorMiddleware(matchDetailInteractor, intentProvider, navigationManager))
            )
            .registerPresenter(
                id = "matchDetailVisibilityCourtInfoViewID",
                presenter = MatchDetailVisibilityPresenter()
                    .addMiddleware(
                        MatchDetailVisibilityObserverMiddleware(
                            matchDetailInteractor
                        )
                    )
            )
            .registerPresenter(
                id = "matchDetailMatchTypeViewID",
                presenter = MatchDetailMatchTypePresenter()
                    .addMiddleware(
                        MatchDetailMatchTypeObserverMiddleware(
                            matchDetailInteractor
                        )
                    )
                    .addMiddleware(MatchDetailMatchTypeNavigatorMiddleware(this@MatchCoordinator, matchDetailInteractor, navigationManager))
            )
            .registerPresenter(
                id = "matchDetailSpotRequestsViewID",
                presenter = MatchDetailSpotRequestsPresenter(
                    interactor = matchDetailInteractor
                )
                    .addMiddleware(
                        MatchDetailSpotRequestsObserverMiddleware(
                            interactor = matchDetailInteractor
                        )
                    )
                    .addMiddleware(
                        MatchDetailSpotRequestsNavigatorMiddleware(
                            intentProvider = this@MatchCoordinator,
                            interactor = matchDetailInteractor,
                            navigationManager = navigationManager
                        )
                    )
                    .addMiddleware(
                        MatchDetailSpotRequestsEventsMiddleware(
                            eventManager = appEventManager,
                            interactor = matchDetailInteractor
                        )
                    )
                    .addMiddlewareFor(dependency = action) {
                        // The same pending action is also forwarded here, so a single action given
                        // to matchDetail can yield pending-action middlewares in the main
                        // presenter and in the spot requests, league reschedule and bottom actions
                        // sections at once.
                        spotRequestsPendingMiddleware(
                            pendingAction = it
                        )
                    }
            )
            .registerPresenter(
                id = "matchDetailLeagueRescheduleViewID",
                presenter = MatchDetailLeagueReschedulePresenter()
                    .addMiddleware(
                        MatchDetailLeagueRescheduleObserverMiddleware(matchDetailInteractor)
                    )
                    .addMiddleware(
                        MatchDetailLeagueRescheduleNavigatorMiddleware(
                            matchDetailInteractor,
                            this@MatchCoordinator,
                            navigationManager,
                            ReschedulePreferences(storage)
                        )
                    )
                    .addMiddleware(
                        MatchDetailLeagueRescheduleEventsMiddleware(
                            eventManager = appEventManager,
                            interactor = matchDetailInteractor
                        )
                    )
                    .addMiddlewareFor(dependency = action) { leaguePendingMiddleware(pendingAction = it) }
            )
            .registerPresenter(
                id = "matchDetailInformationViewID",
                presenter = MatchDetailInformationPresenter(
                    configurationService = serviceProvider.configurationService,
                    tenantService = serviceProvider.tenantServiceCache,
                    interactor = matchDetailInteractor
                )
                    .addMiddleware(
                        MatchDetailInformationObserverMiddleware(
                            matchDetailInteractor
                        )
                    )
                    .addMiddleware(
                        MatchDetailInformationNavigationMiddleware(
                            externalIntentProvider = intentProvider,
                            interactor = matchDetailInteractor,
                            navigationManager = navigationManager
                        )
                    )
            )
            .registerPresenter(
                id = "matchDetailPaymentSplitInfoViewID",
                presenter = MatchDetailPaymentSplitInfoPresenter(
                    matchStatus = GetMatchStatus(matchDetailInteractor, remoteConfiguration.isAutoShowEnabled)
                )
                    .addMiddleware(
                        MatchDetailPaymentSplitInfoObserverMiddleware(
                            matchDetailInteractor
                        )
                    )
            )
            .registerPresenter(
                id = "matchDetailCancelButtonViewID",
                presenter = MatchDetailCancelButtonPresenter(
                    remoteConfiguration = remoteConfiguration,
                    navigationManager = navigationManager,
                    interactor = matchDetailInteractor,
                    intentProvider = intentProvider,
                    messageBarManager = messageBarManager,
                    appEventManager = appEventManager,
                    currentDate = Date()
                )
                    .addMiddleware(
                        MatchDetailCancelButtonObserverMiddleware(
                            interactor = matchDetailInteractor
                        )
                    )
            )
            .registerPresenter(
                id = "matchDetailLocationViewID",
                presenter = MatchDetailLocationPresenter()
                    .addMiddleware(
                        MatchDetailLocationObserverMiddleware(
                            interactor = matchDetailInteractor
                        )
                    )
                    .addMiddleware(
                        MatchDetailLocationNavigationMiddleware(
                            interactor = matchDetailInteractor,
                            tenantService = serviceProvider.tenantServiceCache,
                            externalIntentProvider = intentProvider,
                            navigationManager = navigationManager,
                            outgoingManager = outgoingManager
                        )
                    )
            )
            .registerPresenter(
                id = "matchDetailMoreDetailsViewID",
                presenter = MatchDetailMoreDetailsPresenter()
                    .addMiddleware(
                        MatchDetailMoreDetailsObserverMiddleware(
                            matchDetailInteractor
                        )
                    )
            )
            .registerPresenter(
                id = "matchDetailOrganizerViewID",
                presenter = MatchDetailOrganizerPresenter(
                    interactor = matchDetailInteractor
                )
                    .addMiddleware(
                        MatchDetailOrganizerObserverMiddleware(
                            interactor = matchDetailInteractor
                        )
                    )
                    .addMiddleware(
                        MatchDetailOrganizerNavigatorMiddleware(
                            externalIntentProvider = intentProvider,
                            interactor = matchDetailInteractor,
                            navigationManager = navigationManager,
                            outgoingManager = outgoingManager
                        )
                    )
                    .addMiddleware(
                        MatchDetailOrganizerEventsMiddleware(
                            eventManager = appEventManager,
                            interactor = matchDetailInteractor
                        )
                    )
            )
            .registerPresenter(
                id = "matchDetailScoreViewID",
                presenter = MatchDetailScorePresenter(
                    resultMapping = MatchResultMapper(
                        userService = serviceProvider.userServiceCache,
                        userForPlayer = { matchDetailInteractor.findUserForPlayer(player = it) }
                    )
                )
                    .addMiddleware(
                        MatchDetailScoreObserverMiddleware(
                            matchObservable = matchDetailInteractor.matchData,
                            userIdObservable = serviceProvider.userServiceCache.observeUserSession()
                        )
                    )
                    .addMiddleware(
                        MatchDetailScoreNavigatorMiddleware(
                            intentProvider = this@MatchCoordinator,
                            interactor = matchDetailInteractor,
                            navigationManager = navigationManager,
                            messageBarManager = messageBarManager
                        )
                    )
            )
            .registerPresenter(
                id = "matchDetailCalendarChatViewID",
                presenter = MatchDetailCalendarChatPresenter().addMiddleware(
                    MatchDetailCalendarChatObserverMiddleware(
                        interactor = matchDetailInteractor
                    )
                )
                    .addMiddleware(
                        MatchDetailCalendarChatNavigatorMiddleware(
                            interactor = matchDetailInteractor,
                            externalIntentProvider = intentProvider,
                            navigationManager = navigationManager,
                            configurationService = serviceProvider.configurationService,
                            outgoingManager = outgoingManager
                        )
                    )
                    .addMiddleware(
                        MatchDetailCalendarChatEventsMiddleware(
                            eventManager = appEventManager,
                            interactor = matchDetailInteractor
                        )
                    )
            )
            .registerPresenter(
                id = "matchDetailTeamsViewID",
                presenter = MatchDetailTeamsPresenter(interactor = matchDetailInteractor)
                    .addMiddleware(
                        MatchDetailTeamsObserverMiddleware(
                            interactor = matchDetailInteractor
                        )
                    ).addMiddleware(
                        MatchDetailTeamsNavigatorMiddleware(
                            interactor = matchDetailInteractor,
                            intentProvider = this@MatchCoordinator,
                            externalIntentProvider = intentProvider,
                            messageBarManager = messageBarManager,
                            navigationManager = navigationManager,
                            storage = storage
                        )
                    ).addMiddleware(
                        MatchDetailTeamsEventsMiddleware(
                            appEventManager = appEventManager
                        )
                    )
            )
            .registerPresenter(
                id = "matchDetailBottomActionsViewID",
                presenter = matchDetailBottomActionsIntent(
                    matchDetailInteractor,
                    action
                )
            )
    }

    /**
     * Builds the bottom actions section. snapshot and the registration validator receive lambdas
     * rather than a snapshot value, so each read takes a fresh MatchDetailSnapshotData from the
     * interactor and sees changes made after the screen opened.
     * remoteConfiguration.isAutoShowEnabled is read into both GetMatchStatus and
     * resultWhileInProgressMatchEnabledFF. The add, join request, cancel request and cancel
     * enrollment use cases all wrap the same interactor, so an action taken here changes the state
     * seen by the other sections.
     */
    private fun matchDetailBottomActionsIntent(
        matchDetailInteractor: MatchDetailInteractor,
        action: MatchDetailPendingAction?
    ) =
        MatchDetailBottomActionsPresenter(
            snapshot = { matchDetailSnapshot(matchDetailInteractor) },
            getMatchStatus = GetMatchStatus(
                matchDetailInteractor,
                remoteConfiguration.isAutoShowEnabled
            ),
            addPlayer = AddCurrentUserAsPlayer(
                matchDetailInteractor,
                serviceProvider.levelService
            ),
            cancelJoinRequest = CancelJoinRequest(matchDetailInteractor),
            cancelPlayerEnrollment = CancelPlayerEnrollment(
                matchDetailInteractor
            ),
            joinRequest = CreateJoinRequest(
                matchDetailInteractor
            ),
            matchRegistrationValidation = MatchRegistrationValidation(
                interactorReader = { matchDetailSnapshot(matchDetailInteractor) }
            ),
            matchAddResultsValidation = MatchAddResultsValidation(),
            resultWhileInProgressMatchEnabledFF = remoteConfiguration.isAutoShowEnabled
        )
            .addMiddleware(
                MatchDetailBottomActionsObserverMiddleware(
                    matchDetailInteractor.matchData,
                    snapshot = { matchDetailSnapshot(matchDetailInteractor) }
                )
            )
            .addMiddleware(
                MatchDetailBottomActionsNavigationMiddleware(
                    interactor = matchDetailInteractor,
                    intentProvider = this@MatchCoordinator,
                    externalIntentProvider = intentProvider,
                    configurationService = serviceProvider.configurationService,
                    messageBarManager = messageBarManager,
                    navigationManager = navigationManager,
                    remoteConfig = remoteConfiguration,
                    outgoingManager = outgoingManager
                )
            )
            .addMiddleware(
                MatchDetailBottomActionsEventsMiddleware(
                    eventManager = appEventManager
                )
            )
            .addMiddleware(
                MatchDetailBottomActionsSideEffectsMiddleware(
                    sideEffects = MatchDetailInteractorSideEffects(
                        interactor = matchDetailInteractor
                    )
                )
            )
            .addMiddlewareFor(dependency = action) {
                // The pending-action middleware comes last in this chain, after the side effects
                // middleware, and is only built from a non-null action passed down from
                // matchDetail.
                matchDetailBottomActionsPendingMiddleware(
                    pendingAction = it
                )
            }

    /**
     * Kept as a function so the lambdas above can call it on every read instead of holding one
     * snapshot taken when the presenter was built.
     */
    private fun matchDetailSnapshot(interactor: MatchDetailInteractor) =
        interactor.toSnapshotData()

    /**
     * Factory used as the addMiddlewareFor lambda for the bottom actions section; it wraps the
     * non-null action unwrapped by that call.
     */
    private fun matchDetailBottomActionsPendingMiddleware(pendingAction: MatchDetailPendingAction) =
        MatchDetailBottomActionsPendingActionsMiddleware(
            pendingAction = pendingAction
        )

    /**
     * Factory for the pending-action middleware of the main detail presenter, called only with a
     * non-null action.
     */
    private fun pendingActionsMiddleware(pendingAction: MatchDetailPendingAction) =
        MatchDetailPendingActionsMiddleware(pendingAction = pendingAction)

    /**
     * Factory for the spot requests section's pending-action middleware.
     */
    private fun spotRequestsPendingMiddleware(pendingAction: MatchDetailPendingAction) =
        MatchDetailSpotRequestsPendingActionsMiddleware(
            pendingAction = pendingAction
        )

    /**
     * Factory for the league reschedule section's pending-action middleware.
     */
    private fun leaguePendingMiddleware(pendingAction: MatchDetailPendingAction) =
        MatchDetailLeagueReschedulePendingActionsMiddleware(
            pendingAction = pendingAction
        )

    /**
     * Gathers the level, match, user, activity, payment info and place services from the provider
     * for the detail interactor. match and selectedTeam may be null and are passed through;
     * remoteConfiguration is handed over whole rather than as single flags.
     */
    private fun createMatchDetailInteractor(
        matchId: MatchId,
        match: Match?,
        selectedTeam: MatchTeam?
    ) =
        MatchDetailInteractor(
            selectedTeam = selectedTeam,
            matchId = matchId,
            match = match,
            levelService = serviceProvider.levelService,
            matchService = serviceProvider.matchService,
            userService = serviceProvider.userServiceCache,
            activityService = serviceProvider.activityService,
            paymentInfoService = serviceProvider.paymentInfoService,
            placeService = serviceProvider.placeService,
            remoteConfiguration = remoteConfiguration
        )

    // endregion

    /*
     *---------------------------------------------------------
     *	Match Edit Players
     *---------------------------------------------------------
     */

    override fun matchDetailEdit(interactor: MatchDetailInteractor): INavigationIntent {
        // The snapshot reader is a lambda, so the observer and events middlewares each call
        // toSnapshotData when they need data and get the interactor's current state rather than a
        // copy from the moment the screen opened.
        val snapshotData: () -> MatchDetailSnapshotData = {
            interactor.toSnapshotData()
        }
        // The interactor comes from the caller, so the edit players presenter, its swap, remove
        // and add use cases and its middlewares act on that same instance; an edit made here
        // changes the state that any other presenter built on the same interactor sees. The mapper
        // resolves users for players through the interactor.
        return MVINavigationIntent(
            presenter = MatchEditPlayersMVIPresenter(
                mapper = MatchEditPlayersMapper(
                    userForPlayer = {
                        interactor.findUserForPlayer(
                            player = it
                        )
                    },
                    freeSlotsHandler = MatchEditMappingEmptySlotsHandler(),
                    removePlayersHandler = MatchEditMappingRemovePlayerHandler()
                ),
                swapPlayersUseCase = SwapPlayersUseCase(matchDetailInteractor = interactor),
                removePlayersUseCase = RemovePlayersUseCase(interactor = interactor),
                addPlayerUseCase = AddPlayerUseCase(interactor = interactor)
            )
                .addMiddleware(
                    MatchEditPlayersObserverMiddleware(
                        statusData = interactor.statusData,
                        matchData = interactor.matchData,
                        snapshotReader = snapshotData
                    )
                )
                .addMiddleware(
                    MatchEditPlayersNavigator(
                        internalIntentProvider = this,
                        externalIntentProvider = intentProvider,
                        navigationManager = navigationManager,
                        messageBarManager = messageBarManager,
                        shareManager = shareManager,
                        interactor = interactor
                    )
                )
                .addMiddleware(
                    MatchEditPlayersEventsMiddleware(
                        snapshotReader = snapshotData,
                        appEventManager = appEventManager
                    )
                ),
            fragment = MatchEditPlayersMVIFragment(),
            navigationId = MatchNavigationId.matchEditPlayers.toString()
        )
    }

    /**
     * Builds the result detail screen on the caller's interactor: MatchResultMapper resolves users
     * for players through it, and MatchResultDetailUpdateResultUseCase writes results back into
     * it. Middlewares are attached as events, navigation, then observer.
     */
    override fun matchDetailPartner(interactor: MatchDetailInteractor): INavigationIntent {
        // Read once so the navigation middleware and the intent are given the same id string.
        val navigationID = MatchNavigationId.matchEditResult
        return MVINavigationIntent(
            presenter = MatchResultDetailPresenter(
                MatchResultMapper(
                    userService = serviceProvider.userServiceCache,
                    userForPlayer = { interactor.findUserForPlayer(player = it) }
                ),
                MatchResultDetailUpdateResultUseCase(interactor)
            )
                .addMiddleware(MatchResultDetailEventsMiddleware(appEventManager, interactor))
                .addMiddleware(
                    MatchResultDetailNavigationMiddleware(
                        navigationManager,
                        messageBarManager,
                        navigationID.toString()
                    )
                )
                .addMiddleware(MatchResultDetailObserverMiddleware(interactor)),
            fragment = MatchResultDetailFragment(),
            navigationId = navigationID.toString()
        )
    }

    // region Sports

    override fun matchCreateSpotRequest(): INavigationIntent? {
        // Returns null, opening nothing, when the configuration has no default sport; otherwise
        // that sport's id becomes the sport selected for the new match.
        val sport = serviceProvider.configurationService.defaultSport ?: return null
        // Also returns null when no user is in session, because the current user is needed as the
        // first selected player just below.
        val currentUser = serviceProvider.userServiceCache.user.value ?: return null

        // The current user is the only starting player and is marked not removable, so the form
        // opens with that one fixed entry and no contact attached.
        val selectedContacts = listOf(
            ContactSelection(
                contact = null,
                user = currentUser,
                removable = false
            )
        )

        // Unlike matchEdit, no place, court, date, price, match id or mode is passed here, so
        // those stay at the interactor's defaults and the form opens without them.
        val matchInteractor = CreateCommunityMatchInteractor(
            levelService = serviceProvider.levelService,
            configurationService = serviceProvider.configurationService,
            matchService = serviceProvider.matchService,
            userService = serviceProvider.userServiceCache,
            contactService = serviceProvider.peopleServiceCache,
            sportIdSelected = sport.id,
            playersSelected = selectedContacts
        ).apply {
            // Set after construction through apply, overriding whatever the interactor starts
            // with, so a form opened from here begins in competitive mode.
            competitionMode = MatchCompetitionMode.competitive
        }

        // No edit callback is given, so onMatchEdited stays null on this path.
        return communityMatchFormIntent(matchInteractor)
    }

    /**
     * Opens the community match form prefilled from an existing match. Returns null when the match
     * has no location id, no tenant or no court id, since all three are needed to rebuild the
     * Place and Court handed to the form.
     */
    override fun matchEdit(match: Match, onEditCompleted: () -> Unit): INavigationIntent? {
        val locationId = match.locationInfo.locationId ?: return null
        // tenant itself is nullable, so the safe call returns null both when there is no tenant
        // and when it has no id.
        val tenantId = match.tenant?.tenantId ?: return null
        val courtId = match.courtId ?: return null

        // Rebuilds a Court from the match's own fields: a missing resource name becomes an empty
        // string, and the sport id and resource properties are copied as they are.
        val court = Court(
            courtId,
            match.resourceName.orEmpty(),
            null,
            match.sportId,
            match.resourceProperties
        )

        // Rebuilds a Place that holds only this one court and is marked PlaceType.customer; a
        // missing match description becomes an empty string, while the location name and address
        // come from locationInfo.
        val play = Place(
            locationId,
            match.locationInfo.name,
            match.description.orEmpty(),
            tenantId,
            match.locationInfo.address,
            listOf(court),
            PlaceType.customer
        )

        // Worked example: a match with maxPlayers null, no competitionMode and visibility hidden
        // gives maxNumberOfPlayers 4, competitive mode and isMatchPrivate true; any other
        // visibility gives false. Levels are converted to Double, and both price fields stay null
        // when the match has no price. playersSelected is empty while matchPlayers carries the
        // existing players, and mode edit makes the form view state report edit mode.
        val interactor = CreateCommunityMatchInteractor(
            configurationService = serviceProvider.configurationService,
            matchService = serviceProvider.matchService,
            levelService = serviceProvider.levelService,
            userService = serviceProvider.userServiceCache,
            contactService = serviceProvider.peopleServiceCache,
            sportIdSelected = match.sportId,
            playersSelected = emptyList(),
            maxNumberOfPlayers = match.maxPlayers ?: 4,
            competitionMode = match.competitionMode ?: MatchCompetitionMode.competitive,
            place = play,
            court = court,
            minLevelSelected = match.minLevel?.toDouble(),
            maxLevelSelected = match.maxLevel?.toDouble(),
            dateTimeSelection = CommunityMatchDateTimeSelection.ofRange(match.startDate, match.endDate),
            isCourtBooked = match.isBooked,
            optionalPrice = match.price?.plainAmount,
            currency = match.price?.currency,
            isMatchPrivate = match.visibility == MatchVisibility.hidden,
            matchId = match.matchId,
            matchPlayers = match.players,
            mode = CommunityMatchMode.edit
        )

        // onEditCompleted becomes onMatchEdited, which communityMatchFormIntent hands to
        // CreateCommunityMatchNavigator.
        return communityMatchFormIntent(
            interactor = interactor,
            onMatchEdited = onEditCompleted
        )
    }

    /**
     * Wraps the sport, competitive mode info, range flag and selection callback into
     * MatchConfigureMode.community and opens the classic configure screen; publishMatchValidation
     * is left null. The callback receives the chosen competition mode and the min and max levels
     * as nullable BigDecimal values.
     */
    override fun matchCompetitiveModeConfigure(
        sportId: SportId,
        matchType: MatchCompetitionMode,
        levelRangeInfo: List<MatchLevelRangeInformation>,
        minLevelSelected: Double?,
        maxLevelSelected: Double?,
        competitiveModeInfo: MatchConfigureCompetitiveModeInfo,
        showRangeInfo: Boolean,
        matchTypeSelected: (MatchCompetitionMode, BigDecimal?, BigDecimal?) -> Unit
    ): INavigationIntent =
        matchConfigurePresenterIntent(
            mode = MatchConfigureMode.community(
                sportId,
                competitiveModeInfo,
                showRangeInfo,
                matchTypeSelected
            ),
            levelRangeInfo = levelRangeInfo,
            matchType = matchType,
            minLevelSelected = minLevelSelected,
            maxLevelSelected = maxLevelSelected
        )

    /**
     * Shared builder for MatchConfigurePresenter, returned as a classic PresenterNavigationIntent
     * without a navigation id. levelRangeInfo and publishMatchValidation default to null; the only
     * caller in this class passes levelRangeInfo but not publishMatchValidation.
     */
    private fun matchConfigurePresenterIntent(
        mode: MatchConfigureMode,
        levelRangeInfo: List<MatchLevelRangeInformation>? = null,
        publishMatchValidation: MatchPublishValidation? = null,
        matchType: MatchCompetitionMode,
        minLevelSelected: Double?,
        maxLevelSelected: Double?
    ): PresenterNavigationIntent<*, *> {
        // Unlike the MVI screens, this presenter takes the navigation and message bar managers and
        // this coordinator directly instead of receiving them through middlewares.
        val presenter = MatchConfigurePresenter(
            navigationManager = navigationManager,
            messageBarManager = messageBarManager,
            internalIntentProvider = this,
            remoteConfig = remoteConfiguration,
            storage = storage,
            matchService = serviceProvider.matchService,
            userService = serviceProvider.userServiceCache,
            levelService = serviceProvider.levelService,
            mode = mode,
            levelRangeInfo = levelRangeInfo,
            minLevelSelected = minLevelSelected,
            maxLevelSelected = maxLevelSelected,
            matchType = matchType,
            publishMatchValidation = publishMatchValidation,
            appEventsManager = appEventManager
        )
        val matchConfigureFragment = MatchConfigureFragment()
        return PresenterNavigationIntent(
            presenter = presenter,
            fragment = matchConfigureFragment
        )
    }

    /**
     * Opens the level configuration screen with the classic presenter intent. The caller's mode
     * and match type are passed through, and the min and max levels are given as the currently
     * selected values, either of which may be null.
     */
    override fun matchConfigure(
        mode: MatchConfigureMode,
        matchType: MatchCompetitionMode,
        minLevelSelected: Double?,
        maxLevelSelected: Double?
    ): INavigationIntent {
        val presenter = MatchConfigureLevelPresenter(
            userService = serviceProvider.userServiceCache,
            levelService = serviceProvider.levelService,
            matchService = serviceProvider.matchService,
            navigationManager = navigationManager,
            mode = mode,
            matchType = matchType,
            messageBarManager = messageBarManager,
            maxLevelSelected = maxLevelSelected,
            minLevelSelected = minLevelSelected
        )
        val matchConfigureLevelFragment = MatchConfigureLevelFragment()
        return PresenterNavigationIntent(
            presenter = presenter,
            fragment = matchConfigureLevelFragment
        )
    }

    /**
     * Builds the booking type configuration screen for the given match. The optional callback is
     * forwarded to the presenter and receives a Match.
     */
    override fun matchCompetitionType(
        match: Match,
        onChangeMatchCompetitionType: ((Match) -> Unit)?
    ): INavigationIntent {
        // Read once so the navigator middleware and the intent share the same id string.
        val navigationID = MatchNavigationId.bookingTypeConfigure
        val fragment = MatchBookingTypeConfigureFragment()
        // Middlewares are attached as navigator first, then events tracking; the navigator also
        // gets the external intent provider.
        val presenter = MatchBookingTypeConfigurePresenter(
            match = match,
            matchService = serviceProvider.matchService,
            userService = serviceProvider.userServiceCache,
            messageBarManager = messageBarManager,
            onChangeMatchCompetitionType = onChangeMatchCompetitionType
        )
            .addMiddleware(
                middleware = MatchBookingTypeConfigureNavigator(
                    navigationManager = navigationManager,
                    externalIntentProvider = intentProvider,
                    navigationId = navigationID.toString()
                )
            )
            .addMiddleware(
                middleware = MatchBookingTypeConfigureEventsMiddleware(
                    eventManager = appEventManager
                )
            )

        return MVINavigationIntent(
            presenter = presenter,
            fragment = fragment,
            navigationId = navigationID.toString()
        )
    }

    /**
     * Opens the upload score form for a new community match. Returns null when no user is in
     * session; when no default sport is configured, padel is assumed.
     */
    override fun uploadScore(): INavigationIntent? {
        val currentUser = serviceProvider.userServiceCache.user.value ?: return null
        // Falling back to SportId.PADEL means the player count in the next step becomes four.
        val sportId = serviceProvider.configurationService.defaultSport?.id ?: SportId.PADEL
        // Singles sport is played by two, every other sport by four
        val numberOfPlayers = if (sportId == SportId.TENNIS) 2 else 4
        // The players item here and the interactor below both read numberOfPlayers, so they agree:
        // with a default sport of TENNIS both get 2, with padel or no default sport both get 4.
        // The current user is the only starting player, identified by the string form of its id
        // value.
        val playerInitialListOfContactListSelection = CommunityMatchPlayersItem(
            maxNumberPlayers = numberOfPlayers,
            players = listOf(
                CommunityMatchPlayerItem.player(
                    id = currentUser.id.value.toString(),
                    picture = currentUser.picture,
                    name = currentUser.fullName
                )
            ),
        )
        // The competition mode label comes from a string resource and the level range starts as an
        // empty string; sportSelected is only filled in below when the sport's configuration is
        // found.
        val uploadScoreCommunityMatchViewState = UploadScoreCommunityMatchViewState(
            competitionModeInfo = MatchCompetitionModeInfo(
                competitionMode = getString(R.string.R4),
                levelRange = ""
            ),
            playersSelected = playerInitialListOfContactListSelection
        )
        // configuration may be null and configurationForSport may find nothing; in either case
        // sport is null.
        val sport = serviceProvider.configurationService.configuration?.configurationForSport(sportId)
        // copy keeps every other field of the initial state and only adds the sport name; without
        // a sport configuration the state is used unchanged.
        val updatedUploadScoreCommunityMatchViewState = if (sport != null) {
            uploadScoreCommunityMatchViewState.copy(
                sportSelected = CommunityMatchPropertyFilledData(sport.name)
            )
        } else {
            uploadScoreCommunityMatchViewState
        }
        val uploadScoreFragment = UploadScoreCommunityMatchFragment()
        // The current user is again the fixed, non-removable first contact, matching the single
        // player in the players item above.
        val initialSelectionContacts = listOf(
            ContactSelection(
                contact = null,
                user = currentUser,
                removable = false
            )
        )

        // Uses CommunityMatchInteractor, not the Create variant used by the community match form,
        // and passes no user or contact service; the player limit is the same numberOfPlayers used
        // above.
        val matchInteractor = CommunityMatchInteractor(
            levelService = serviceProvider.levelService,
            configurationService = serviceProvider.configurationService,
            matchService = serviceProvider.matchService,
            sportIdSelected = sportId,
            playersSelected = initialSelectionContacts,
            maxNumberOfPlayers = numberOfPlayers,
        )
        // The same matchInteractor backs the mapper, the presenter and both middlewares, so they
        // share one selection of players and sport. Middlewares are attached as events, then
        // navigator.
        val presenter = UploadScoreCommunityMatchPresenter(
            mapper = CommunityMatchMapper(matchInteractor),
            interactor = matchInteractor,
            initialState = updatedUploadScoreCommunityMatchViewState
        )
            .addMiddleware(
                UploadScoreCommunityMatchEventsMiddleware(
                    userService = serviceProvider.userServiceCache,
                    levelService = serviceProvider.levelService,
                    eventManager = appEventManager,
                    interactor = matchInteractor
                )
            ).addMiddleware(
                UploadScoreCommunityMatchNavigator(
                    interactor = matchInteractor,
                    levelService = serviceProvider.levelService,
                    configurationService = serviceProvider.configurationService,
                    navigationManager = navigationManager,
                    internalIntentProvider = this,
                    externalIntentProvider = intentProvider
                )
            )

        return MVINavigationIntent(
            presenter = presenter,
            fragment = uploadScoreFragment,
            navigationId = MatchNavigationId.uploadScore.toString()
        )
    }

    /**
     * Builds the match history list presenter around the given MatchUserInteractor, together with
     * this coordinator as internal provider and the match service and storage.
     */
    private fun createMatchHistoryPresenter(matchUserInteractor: MatchUserInteractor) =
        MatchHistoryListPresenter(
            internalIntentProvider = this,
            externalIntentProvider = intentProvider,
            userInteractor = matchUserInteractor,
            appEventManager = appEventManager,
            messageBarManager = messageBarManager,
            navigationManager = navigationManager,
            shareManager = shareManager,
            matchService = serviceProvider.matchService,
            storage = storage
        )

    /**
     * Opens the match history list built on the shared user interactor from the companion object;
     * no navigation id is set.
     */
    override fun matchEditPlayers(): INavigationIntent {
        val matchUserInteractor = getOrCreateUserInteractor()
        return MVINavigationIntent(
            presenter = createMatchHistoryPresenter(matchUserInteractor),
            fragment = MatchHistoryListFragment()
        )
    }

    override fun chatMatch(match: ChatMatchItem, showGroups: Boolean): INavigationIntent {
        // When the chat match has no sport, padel is used to build the users list interactor.
        val sportID = match.sportId ?: SportId.PADEL
        // One ShareMatchUsersListInteractor serves both the users list presenter and the groups
        // child presenter, so both work on the same instance with the chat, groups, level, people
        // and user services.
        val interactor = ShareMatchUsersListInteractor(
            sportId = sportID,
            chatService = serviceProvider.chatService,
            groupsService = serviceProvider.groupsService,
            levelService = serviceProvider.levelService,
            peopleService = serviceProvider.peopleServiceCache,
            userService = serviceProvider.userServiceCache
        )

        // showGroups and the chat match are passed straight to the presenter; middlewares observe
        // the interactor, send events and navigate, attached in that order.
        val usersPresenter = ShareMatchUsersListPresenter(
            showGroups = showGroups,
            interactor = interactor,
            messageBarManager = messageBarManager,
            match = match
        )
            .addMiddleware(ShareMatchUsersListObserverMiddleware(interactor))
            .addMiddleware(ShareMatchUsersListEventsMiddleware(appEventManager))
            .addMiddleware(ShareMatchUsersListNavigationMiddleware(navigationManager))

        val groupsPresenter = ShareMatchUsersListGroupsPresenter(interactor)

        // The groups presenter is registered as a child under a fixed id beside the users list
        // presenter.
        return MVINavigationIntent(
            presenter = usersPresenter,
            fragment = ShareMatchUsersListFragment(),
            navigationId = "ShareMatchUsersListNavigationID"
        ).registerPresenter(
                id = "ShareMatchUsersListGroupsChild",
            presenter = groupsPresenter
        )
    }

    /**
     * Shared by matchCreateSpotRequest and matchEdit. The initial view state is derived from the
     * interactor through CommunityMatchMapper, so whatever the interactor was built with, such as
     * place, court, date, players and price, appears in the form when it opens. onMatchEdited is
     * null for new matches.
     */
    private fun communityMatchFormIntent(
        interactor: CreateCommunityMatchInteractor,
        onMatchEdited: (() -> Unit)? = null
    ): INavigationIntent {
        val createMatchFragment = CreateCommunityMatchFragment()
        // The mapper is created over the same interactor and also handed to the presenter, so
        // later mapping reads the interactor's current values.
        val matchMapper = CommunityMatchMapper(interactor)
        // If the interactor has no value for court booking or privacy, both start as false.
        // Edit mode locks the description and the competition mode together.
        val viewState = CreateCommunityMatchViewState(
            dateTimeSelection = matchMapper.dateTimeInfo(),
            locationSelected = matchMapper.placeInfo(),
            sportSelected = matchMapper.sportInfo(),
            playersSelected = matchMapper.playersItem(),
            competitionModeInfo = matchMapper.competitionModeInfo(),
            isMatchPrivate = interactor.isMatchPrivate ?: false,
            isCourtBooked = interactor.isCourtBooked ?: false,
            price = interactor.optionalPrice,
            isEditionMode = interactor.mode == CommunityMatchMode.edit
        )
        // A new CurrencyService is built per form from the location service and the location
        // manager, and is only handed to the presenter.
        val currencyService =
            CurrencyService(locationService = serviceProvider.locationService, locationManager = locationManager)

        // Middlewares are attached as navigator, which holds the interactor and onMatchEdited,
        // then events tracking. Both get the level service, but only the navigator gets the
        // interactor.
        val createMatchPresenter = CreateCommunityMatchPresenter(
            initialState = viewState,
            mapper = matchMapper,
            messageBarManager = messageBarManager,
            interactor = interactor,
            currencyService = currencyService
        )
            .addMiddleware(
                CreateCommunityMatchNavigator(
                    interactor = interactor,
                    navigationManager = navigationManager,
                    internalIntentProvider = this,
                    externalIntentProvider = intentProvider,
                    configurationService = serviceProvider.configurationService,
                    levelService = serviceProvider.levelService,
                    onMatchEdited = onMatchEdited,
                )
            )
            .addMiddleware(
                CreateCommunityMatchEventsMiddleware(
                    userService = serviceProvider.userServiceCache,
                    eventManager = appEventManager,
                    levelService = serviceProvider.levelService
                )
            )
        // The same communityMatch navigation id is used for both new and edited matches.
        return MVINavigationIntent(
            presenter = createMatchPresenter,
            fragment = createMatchFragment,
            navigationId = MatchNavigationId.communityMatch.toString()
        )
    }

    /**
     * Opens the add players screen for a community match. The caller's lists are copied with
     * toMutableList, so changes the interactor makes do not reach them; results come back through
     * callback as non-null contact selections and an Int. changeTypeOfMatch lets the screen ask
     * the caller for new level range information from a min and max level, and it may return null.
     */
    override fun communityMatchConfigure(
        contactSelection: List<ContactSelection?>,
        levels: List<Level>,
        sportId: SportId,
        maxPlayers: Int,
        levelRangeInformation: MatchLevelRangeInformation,
        teamSizeModifiable: Boolean,
        changeTypeOfMatch: (minLevel: Double, maxLevel: Double) -> MatchLevelRangeInformation?,
        callback: (List<ContactSelection>, Int) -> Unit
    ): INavigationIntent {
        // Created before the presenter because the navigator middleware takes it as its view.
        val fragment = CommunityAddPlayersFragment()

        val matchInteractor = CommunityAddPlayersInteractor(
            levelService = serviceProvider.levelService,
            sportId = sportId,
            maxPlayers = maxPlayers,
            contactSelection = contactSelection.toMutableList(),
            levels = levels.toMutableList(),
            levelRangeInformation = levelRangeInformation
        )

        // teamSizeModifiable and both callbacks are passed to the presenter as given; the
        // navigator also gets the external intent provider.
        val communityAddPlayersPresenter = CommunityAddPlayersPresenter(
            interactor = matchInteractor,
            changeTypeOfMatchCallback = changeTypeOfMatch,
            callback = callback,
            teamSizeModifiable = teamSizeModifiable
        ).addMiddleware(
            CommunityAddPlayersNavigator(
                view = fragment,
                navigationManager = navigationManager,
                externalIntentProvider = intentProvider
            )
        )
        return MVINavigationIntent(presenter = communityAddPlayersPresenter, fragment = fragment)
    }

    /**
     * Opens the date and duration picker. The initial date and duration, the allowed range and the
     * durations on offer come from the caller, and the chosen CommunityMatchDateTimeSelection is
     * delivered through callback, passed as onComplete.
     */
    override fun communityMatchTime(
        initialDate: Date,
        initialDuration: CommunityMatchDuration,
        dateRange: DateTimeRange,
        durationsAvailable: List<CommunityMatchDuration>,
        callback: (CommunityMatchDateTimeSelection) -> Unit
    ): INavigationIntent {
        return MVINavigationIntent(
            presenter = CommunityDatePresenter(
                appEventManager = appEventManager,
                entryDate = initialDate,
                durationsAvailable = durationsAvailable,
                durationSelected = initialDuration,
                dateRange = dateRange,
                navigationManager = navigationManager,
                messageBarManager = messageBarManager,
                onComplete = callback
            ),
            fragment = CommunityDateFragment()
        )
    }
    // endregion

    // region Match Wizard

    override fun matchWizardFilter(
        filterInteractor: MatchWizardFilterInteractor,
        filterUpdatedCallback: (MatchWizardFilter) -> Unit
    ): INavigationIntent {
        // Created first because the navigator middleware takes it.
        val fragment = MatchWizardMoreFiltersComposeFragment()
        val navigator = MatchWizardMoreFiltersNavigator(fragment, this.navigationManager)
        val tracker = MatchWizardMoreFiltersTracker(appEventManager)
        val observer = MatchWizardMoreFiltersObserver(filterInteractor)
        // Middlewares are attached as navigator, tracker, observer. The observer is given the same
        // filterInteractor the presenter works on, and new filters reach the caller through
        // filterUpdatedCallback.
        val presenter = MatchWizardMoreFiltersPresenter(
            filterInteractor = filterInteractor,
            updatedCallback = filterUpdatedCallback,
            remoteConfiguration = remoteConfiguration
        )
            .addMiddleware(navigator)
            .addMiddleware(tracker)
            .addMiddleware(observer)

        return MVINavigationIntent(
            presenter = presenter,
            fragment = fragment
        )
    }

    /**
     * Opens the accept proposal screen for a pending reschedule request, with its match
     * information.
     */
    override fun rescheduleRequestDetail(
        request: ReschedulePendingRequest,
        matchInformation: RescheduleMatchInformation
    ): INavigationIntent {
        val fragment = RescheduleLeagueAcceptProposalFragment()

        // The presenter holds the fragment only through a WeakReference, so it does not keep the
        // fragment from being garbage collected.
        val presenter =
            RescheduleLeagueAcceptProposalPresenter(
                view = WeakReference(fragment),
                request = request,
                matchInformation = matchInformation,
                activityService = serviceProvider.activityService,
                userService = serviceProvider.userServiceCache,
                navigationManager = navigationManager,
                messageManager = messageBarManager,
                appEventManager = appEventManager
            )

        return MVINavigationIntent(
            presenter = presenter,
            fragment = fragment
        )
    }

    /**
     * step may be null and is passed as the presenter's currentStep.
     */
    override fun matchWizardStep(
        step: MatchWizardConfiguratorStep?,
        filterInteractor: MatchWizardFilterInteractor
    ): INavigationIntent {
        // One SuggestedTenantInteractor is shared by the tracker, the presenter and the step
        // mapper, so all three work with the same suggested tenants.
        val suggestedInteractor = SuggestedTenantInteractor(
            favoriteService = serviceProvider.favoriteService,
            matchService = serviceProvider.matchService,
            tenantService = serviceProvider.tenantServiceCache,
            userService = serviceProvider.userServiceCache,
            maxTenants = remoteConfiguration.resultsTimeout
        )
        val fragment = MatchWizardConfiguratorFragment()
        // The navigator gets the fragment as its view and the external intent provider.
        val navigationMiddleware = MatchWizardConfiguratorNavigator(
            navigationManager = navigationManager,
            externalIntentProvider = intentProvider,
            view = fragment
        )
        val trackerMiddleware = MatchWizardConfiguratorTracker(
            appEventManager = appEventManager,
            tenantInteractor = suggestedInteractor
        )

        // MatchWizardConfiguratorSelectedValues receives the value of filterInteractor.filters as
        // read when this intent is built. Middlewares are attached as navigation, then tracking.
        val presenter = MatchWizardConfiguratorPresenter(
            currentStep = step,
            filterInteractor = filterInteractor,
            tenantInteractor = suggestedInteractor,
            levelService = serviceProvider.levelService,
            configurationService = serviceProvider.configurationService,
            locationManager = locationManager,
            stepMapper = MatchWizardConfiguratorStepMapper(
                locationManager = locationManager,
                suggestedTenantsInteractor = suggestedInteractor
            ),
            selectedValues = MatchWizardConfiguratorSelectedValues(
                locationManager = locationManager,
                filter = filterInteractor.filters
            ),
            remoteConfig = remoteConfiguration,
            distanceFormatter = formatterProvider.distanceFormatter
        ).addMiddleware(navigationMiddleware).addMiddleware(trackerMiddleware)

        return MVINavigationIntent(
            presenter = presenter,
            fragment = fragment
        )
    }

    /**
     * Returns a new wizard results intent, the same as matchWizardSortBy.
     */
    override fun configurator(): INavigationIntent = matchWizardResultsIntent()

    /**
     * Builds a fresh filter interactor per call, while the user interactor is the shared one from
     * the companion object.
     */
    fun matchWizardResultsIntent(): INavigationIntent {
        val userInteractor = getOrCreateUserInteractor()
        val interactor = MatchWizardFilterInteractor(
            serviceProvider.configurationService,
            serviceProvider.tenantServiceCache,
            fileStorage,
            matchTimestampManager,
            matchTimestampManager,
            storage,
            remoteConfiguration
        )
        // One MatchWizardOrderRead wraps the filter interactor and is passed as sortOptions to
        // both the results interactor and the presenter, so both read the same sort order.
        val orderRead = MatchWizardOrderRead(interactor)
        val wizardResultsInteractor = MatchWizardResultsInteractor(
            filterInteractor = interactor,
            matchService = serviceProvider.matchService,
            levelService = serviceProvider.levelService,
            userInteractor = userInteractor,
            configurationService = serviceProvider.configurationService,
            locationManager = locationManager,
            fileStorage = fileStorage,
            remoteConfig = remoteConfiguration,
            sortOptions = orderRead
        )
        // The presenter receives the filter interactor, the results interactor built on it and a
        // public list mapper whose team mapper also uses the shared user interactor.
        val presenter = MatchWizardResultsPresenter(
            filterInteractor = interactor,
            internalIntentProvider = this,
            externalIntentProvider = intentProvider,
            appEventManager = appEventManager,
            messageBarManager = messageBarManager,
            navigationManager = navigationManager,
            matchService = serviceProvider.matchService,
            userInteractor = userInteractor,
            matchPublicListMapper = MatchPublicListMapper(
                teamMapper = MatchTeamMapper(
                    userInteractor = userInteractor
                ),
                userInteractor = userInteractor,
                configurationService = serviceProvider.configurationService,
                distanceFormatter = formatterProvider.distanceFormatter
            ),
            remoteConfig = remoteConfiguration,
            locationManager = locationManager,
            interactor = wizardResultsInteractor,
            storage = storage,
            distanceFormatter = formatterProvider.distanceFormatter,
            sortOptions = orderRead
        )

        // Classic PresenterNavigationIntent with the fixed id match-wizard-results.
        return PresenterNavigationIntent(
            presenter = presenter,
            fragment = MatchWizardResultsFragment(),
            navigationId = "match-wizard-results"
        )
    }
    // endregion

    // region Match Proposals

    override fun matchProposal(
        proposal: MatchProposal,
        levelRangeInfo: List<MatchLevelRangeInformation>,
        callback: (MatchConfigurationItem) -> Unit
    ): INavigationIntent {
        // Both the use case and the configure interactor receive levelRangeInfo; the interactor
        // takes its sport from the proposal.
        val useCase =
            ProposalMatchConfigureUseCase(
                proposal = proposal,
                levelService = serviceProvider.levelService,
                userService = serviceProvider.userServiceCache,
                rangeInfo = levelRangeInfo
            )
        val matchInteractor = MatchConfigureInteractor(
            levelService = serviceProvider.levelService,
            matchService = serviceProvider.matchService,
            userService = serviceProvider.userServiceCache,
            sportId = proposal.sportId,
            rangeInfo = levelRangeInfo
        )
        val navigator = MatchConfigureMVINavigator(
            navigationManager = navigationManager,
            intentProvider = intentProvider
        )
        val middleware = MatchConfigureMVIEventsMiddleware(
            eventManager = appEventManager
        )
        // Middlewares are attached as navigator, then events; callback receives the resulting
        // MatchConfigurationItem.
        val presenter =
            MatchConfigureMVIPresenter(
                useCase = useCase,
                interactor = matchInteractor,
                callback = callback
            ).addMiddleware(navigator).addMiddleware(middleware)
        val fragment = MatchConfigureMVIFragment()
        return MVINavigationIntent(
            presenter = presenter,
            fragment = fragment,
            navigationId = MatchNavigationId.matchConfiguratorMVI.toString()
        )
    }

    override fun matchProposalsIntent(
        filterInteractor: MatchWizardFilterInteractor?,
        clubsTooltipEnabled: Boolean
    ): INavigationIntent {
        // The shared user interactor from the companion object, the same one the results intents
        // use.
        val userInteractor = getOrCreateUserInteractor()
        // Reuses the caller's filter interactor when one is given, so this screen works on the
        // caller's filters. In the fallback, the two arguments that matchWizardResultsIntent fills
        // with matchTimestampManager are null.
        val searchInteractor = filterInteractor ?: MatchWizardFilterInteractor(
            serviceProvider.configurationService,
            serviceProvider.tenantServiceCache,
            fileStorage,
            null,
            null,
            storage,
            remoteConfiguration
        )
        // The sort reader goes to the results interactor only; unlike matchWizardResultsIntent,
        // the presenter is not given sortOptions.
        val orderRead = MatchWizardOrderRead(searchInteractor)
        val resultsInteractor = MatchWizardResultsInteractor(
            filterInteractor = searchInteractor,
            matchService = serviceProvider.matchService,
            levelService = serviceProvider.levelService,
            userInteractor = userInteractor,
            configurationService = serviceProvider.configurationService,
            locationManager = locationManager,
            fileStorage = fileStorage,
            remoteConfig = remoteConfiguration,
            sortOptions = orderRead
        )

        // clubsTooltipEnabled is passed through to the presenter unchanged.
        val presenter = MatchWizardProposalsPresenter(
            appEventManager = appEventManager,
            clubsTooltipEnabled = clubsTooltipEnabled,
            internalIntentProvider = this,
            interactor = resultsInteractor,
            externalIntentProvider = intentProvider,
            filterInteractor = searchInteractor,
            locationManager = locationManager,
            matchService = serviceProvider.matchService,
            messageBarManager = messageBarManager,
            navigationManager = navigationManager,
            remoteConfig = remoteConfiguration,
            storage = storage,
            userInteractor = userInteractor,
            distanceFormatter = formatterProvider.distanceFormatter
        )
        val fragment = MatchWizardProposalsFragment()
        return PresenterNavigationIntent(
            presenter = presenter,
            fragment = fragment
        )
    }

    /**
     * Edits an existing reschedule request: SendProposalMode.edit carries requestId and no
     * delegate is given.
     */
    override fun rescheduleProposalRequest(
        requestId: Id,
        proposals: List<RescheduleProposal>,
        matchInformation: RescheduleMatchInformation
    ): INavigationIntent {
        return createRescheduleSendRequestIntent(
            proposals,
            matchInformation,
            SendProposalMode.edit(requestId),
            null
        )
    }

    /**
     * Classic presenter intent for the proposals filter picker; new filters reach the caller
     * through filterUpdatedCallback.
     */
    override fun matchFilterPicker(filterInteractor: MatchWizardFilterInteractor,
                                   filterUpdatedCallback: (MatchWizardFilter) -> Unit): INavigationIntent =
        PresenterNavigationIntent(
            presenter = MatchWizardProposalsMoreFiltersPresenter(
                navigationManager = navigationManager,
                filterInteractor = filterInteractor,
                updatedCallback = filterUpdatedCallback,
                remoteConfig = remoteConfiguration
            ),
            fragment = MatchWizardProposalsMoreFiltersFragment()
        )

    /**
     * Delegates to matchWizardResultsIntent, so it opens a new results screen with a fresh filter
     * interactor.
     */
    override fun matchWizardSortBy(): INavigationIntent = matchWizardResultsIntent()

    // endregion

    override fun rescheduleRequest(
        request: ReschedulePendingRequest,
        matchInformation: RescheduleMatchInformation
    ): INavigationIntent {
        // The out of time screen only gets the request and match information; it has no
        // middlewares and no navigation id.
        return MVINavigationIntent(
            presenter = RescheduleLeagueOutOfTimePresenter(
                request = request,
                info = matchInformation
            ),
            fragment = RescheduleLeagueOutOfTimeFragment()
        )
    }

    /**
     * Creates new proposals: SendProposalMode.create together with the caller's optional delegate.
     */
    override fun rescheduleProposals(
        proposals: List<RescheduleProposal>,
        matchInformation: RescheduleMatchInformation,
        delegate: RescheduleSendRequestDelegate?
    ) = createRescheduleSendRequestIntent(
        proposals = proposals,
        matchInformation = matchInformation,
        sendMode = SendProposalMode.create,
        delegate = delegate
    )

    /**
     * Opens the reschedule date selector. The fragment reaches the presenter through a
     * WeakReference typed as IView; the presenter also gets this coordinator as intent provider
     * and the caller's mode, info option and optional delegate.
     */
    override fun rescheduleSendRequest(
        showInfo: ShowInformationOption,
        mode: SendProposalMode,
        matchInformation: RescheduleMatchInformation,
        delegate: RescheduleLeagueDateSelectorDelegate?
    ): INavigationIntent {
        val middleware = RescheduleLeagueDateSelectorEventsMiddleware(appEventManager)

        val fragment = RescheduleLeagueDateSelectorFragment()
        val fragmentReference = WeakReference<IView>(fragment)

        val presenter = RescheduleLeagueDateSelectorPresenter(
            matchInformation = matchInformation,
            view = fragmentReference,
            delegate = delegate,
            proposalMode = mode,
            navigationManager = navigationManager,
            intentProvider = this,
            activityService = serviceProvider.activityService,
            showInfo = showInfo
        ).addMiddleware(middleware)

        return MVINavigationIntent(
            presenter = presenter,
            fragment = fragment,
            navigationId = "reschedule-league-match-info"
        )
    }

    // region Private
    // A community match is chosen with true, a Gardator match with false
    private fun handleCreateMatchItem(
        onOptionChosen: (Boolean) -> Unit,
        createMatchItem: CreateMatchItem
    ) {
        when (createMatchItem) {
            CreateMatchItem.gardatorMatch -> onOptionChosen(false)
            CreateMatchItem.communityMatch -> onOptionChosen(true)
        }
    }

    /**
     * Returns the companion's MatchUserInteractor and builds it on the first call. The assignment
     * below writes back either the existing or the new instance, so from then on every coordinator
     * and every call here returns that same object.
     */
    private fun getOrCreateUserInteractor(): MatchUserInteractor {
        val interactor = userInteractor ?: MatchUserInteractor(
            authenticationService = serviceProvider.authenticationService,
            configurationService = serviceProvider.configurationService,
            levelService = serviceProvider.levelService,
            userService = serviceProvider.userServiceCache
        )

        userInteractor = interactor
        return interactor
    }
    // endregion

    // region P2P
    override fun matchEditResult(interactor: MatchDetailInteractor): INavigationIntent {
        // A new P2P evaluation interactor per call; the observer middleware is given its state,
        // while the presenter and the events middleware also use the caller's detail interactor.
        val matchP2PEvalInteractor = MatchP2PEvalInteractor(
            peopleService = serviceProvider.peopleServiceCache,
            peopleInteractionsManager = peopleInteractionsManager,
            surveyService = serviceProvider.surveyService
        )

        return MVINavigationIntent(
            presenter = MatchP2PEvalPresenter(
                interactor = interactor,
                surveyInteractor = matchP2PEvalInteractor
            ).addMiddleware(
                MatchP2PEvalObserverMiddleware(
                    surveyStateObservable = matchP2PEvalInteractor.state
                )
            ).addMiddleware(
                MatchP2PEvalNavigationMiddleware(
                    messageBarManager = messageBarManager,
                    navigationManager = navigationManager
                )
            ).addMiddleware(
                MatchP2PEvalEventMiddleware(
                    appEventManager = appEventManager,
                    interactor = interactor
                )
            ),
            fragment = MatchP2PEvalFragment(),
            navigationId = "MatchP2PEvalNavigationID"
        )
    }

    /**
     * Builds the options screen on the caller's interactor with the classic and external intent
     * providers.
     */
    override fun matchDetailPartnerAdded(interactor: MatchDetailInteractor): INavigationIntent {
        val mapper = MatchDetailOptionsMapper()
        // menuList is computed once, when this intent is built, from the interactor and remote
        // configuration; changes to the match afterwards do not rebuild it here.
        val optionsPresenter =
            MatchDetailOptionsMVIPresenter(
                interactor = interactor,
                internalIntentProvider = this,
                externalIntentProvider = intentProvider,
                appEventManager = appEventManager,
                helpManager = helpManager,
                messageBarManager = messageBarManager,
                navigationManager = navigationManager,
                shareManager = shareManager,
                matchService = serviceProvider.matchService,
                surveyService = serviceProvider.surveyService,
                userService = serviceProvider.userServiceCache,
                remoteConfigProvider = remoteConfiguration,
                menuList = mapper.getOptions(
                    interactor = interactor,
                    remoteConfigProvider = remoteConfiguration
                )
            )
        return MVINavigationIntent(
            presenter = optionsPresenter,
            fragment = MatchDetailOptionsMVIFragment()
        )
    }

    /**
     * Builds the partner added screen for the given match with its own navigation id.
     */
    override fun matchDetailShare(match: Match): INavigationIntent = MVINavigationIntent(
        presenter = MatchDetailPartnerAddedPresenter(
            match = match,
            userService = serviceProvider.userServiceCache,
            navigationManager = navigationManager,
            messageBarManager = messageBarManager
        ),
        fragment = MatchDetailPartnerAddedFragment(),
        navigationId = MatchNavigationId.matchDetailPartnerAdded.toString()
    )

    /**
     * Classic presenter intent for the confidence info screen over the caller's interactor.
     */
    override fun matchDetailUploadScore(interactor: MatchDetailInteractor): INavigationIntent {
        return PresenterNavigationIntent(
            presenter = MatchDetailConfidenceInfoPresenter(interactor = interactor),
            fragment = MatchDetailConfidenceInfoFragment()
        )
    }

    // endregion

    // region Spot Requests

    override fun matchSpotConditions(
        matchType: MatchCompetitionMode?,
        minConfidence: Int?,
        minLevel: BigDecimal?,
        maxLevel: BigDecimal?,
        createSpotRequest: () -> Unit
    ) = MVINavigationIntent(
        presenter = MatchCreateSpotRequestPresenter(
            createSpotRequestCallback = createSpotRequest,
            matchType = matchType,
            minConfidence = minConfidence,
            minLevel = minLevel,
            maxLevel = maxLevel
        ).addMiddleware(
            middleware = MatchCreateSpotRequestNavigator(
                navigationManager = navigationManager
            )
        ),
        fragment = MatchCreateSpotRequestFragment(),
        navigationId = MatchNavigationId.matchCreateRequestSpotConditions.toString()
    )

    /**
     * Builds the share loading screen for a match result; userId and users are handed to the
     * presenter together with the Instagram share manager.
     */
    override fun matchPlayersFor(
        userId: Id,
        users: List<User>,
        match: Match
    ): INavigationIntent = MVINavigationIntent(
        presenter = ShareMatchResultLoadingPresenter(
            match = match,
            instagramManager = instagramShareManager,
            messageBarManager = messageBarManager,
            userId = userId,
            users = users
        ),
        fragment = ShareMatchLoadingFragment()
    )

    /**
     * Vote spot requests screen on the caller's interactor; the navigator and events middleware
     * use that same instance.
     */
    override fun matchDetailSort(interactor: MatchDetailInteractor): INavigationIntent =
        MVINavigationIntent(
            presenter = MatchVoteSpotRequestsPresenter(
                interactor = interactor,
                messageBarManager = messageBarManager
            ).addMiddleware(
                middleware = MatchVoteSpotRequestsNavigator(
                    intentProvider = this@MatchCoordinator,
                    externalIntentProvider = intentProvider,
                    navigationManager = navigationManager,
                    interactor = interactor
                )
            ).addMiddleware(
                middleware = MatchVoteSpotRequestsEventsMiddleware(
                    appEventManager = appEventManager,
                    interactor = interactor
                )
            ),
            fragment = MatchVoteSpotRequestsFragment(),
            navigationId = MatchNavigationId.matchVoteSpotRequests.toString()
        )

    /*
     *---------------------------------------------------------
     *	Matches For You
     *---------------------------------------------------------
     */
    override fun communityMatch(): INavigationIntent {
        // Builds the matches for you carousel. GetMatchesForYou gathers the location manager,
        // match, user and configuration services and the distance formatter; GetMorePlayerDetails
        // and the item mapper are created per call. Middlewares are attached as navigator, then
        // events.
        val fragment = MatchesForYouCarouselFragment()
        val presenter = MatchesForYouCarouselPresenter(
            GetMatchesForYou(
                locationManager = locationManager,
                matchService = serviceProvider.matchService,
                userService = serviceProvider.userServiceCache,
                configurationService = serviceProvider.configurationService,
                distanceFormatter = formatterProvider.distanceFormatter
            ),
            GetMorePlayerDetails(userService = serviceProvider.userServiceCache),
            mapper = MatchesForYouItemMapper()
        )
            .addMiddleware(
                MatchesForYouNavigator(
                    navigationManager = navigationManager,
                    intentProvider = this,
                    externalIntentProvider = intentProvider
                )
            ).addMiddleware(
                MatchesForYouEventsMiddleware(
                    appEventManager = appEventManager,
                    remoteConfig = remoteConfiguration
                )
            )

        return MVINavigationIntent(
            presenter = presenter,
            fragment = fragment,
            navigationId = MatchNavigationId.matchesForYou.toString()
        )
    }

    /**
     * Builds the friends matches list. The interactor combines the location manager, a player
     * details loader, a friends matches query and a list mapping, all created per call.
     */
    override fun bookingTypeConfigure(): INavigationIntent {
        val fragment = FriendsMatchesListFragment()
        val interactor = FriendsMatchesInteractor(
            locationManager,
            GetMorePlayerDetails(userService = serviceProvider.userServiceCache),
            GetFriendsMatches(
                serviceProvider.matchService,
                serviceProvider.userServiceCache,
                serviceProvider.configurationService,
                formatterProvider.distanceFormatter
            ),
            FriendsMatchesListMapping()
        )
        // The navigator gets the fragment, the navigation manager, the external intent provider
        // and this coordinator, in that order.
        val presenter = FriendsMatchesListPresenter(interactor)
            .addMiddleware(
                FriendsMatchesNavigatorMiddleware(
                    fragment,
                    navigationManager,
                    intentProvider,
                    this
                )
            )

        return MVINavigationIntent(
            presenter = presenter,
            fragment = fragment,
            navigationId = "friendsMatchesListNavigationID"
        )
    }

    // endregion

    private fun createRescheduleSendRequestIntent(
        proposals: List<RescheduleProposal>,
        matchInformation: RescheduleMatchInformation,
        sendMode: SendProposalMode,
        delegate: RescheduleSendRequestDelegate?
    ): INavigationIntent {
        // Shared by rescheduleProposals and rescheduleProposalRequest; sendMode chooses between
        // creating and editing a request.
        val fragment = RescheduleLeagueSendRequestFragment()

        // Navigation is handled in a middleware that holds the fragment weakly, with this
        // coordinator as internal provider and the optional delegate.
        val navigation = RescheduleSendRequestNavigationMiddleware(
            view = WeakReference(fragment),
            mode = sendMode,
            matchInformation = matchInformation,
            navigationManager = navigationManager,
            messageBarManager = messageBarManager,
            internalIntentProvider = this,
            delegate = delegate
        )

        val tracker = RescheduleLeagueSendRequestEventsMiddleware(appEventManager)

        // Reschedule preferences are built on the shared key-value storage; the navigation
        // middleware is attached before the tracker.
        val presenter =
            RescheduleLeagueSendRequestPresenter(
                matchInformation = matchInformation,
                mode = sendMode,
                activityService = serviceProvider.activityService,
                userService = serviceProvider.userServiceCache,
                reschedulePreferences = ReschedulePreferences(
                    keyValueStorage = storage
                ),
                proposals = proposals
            ).addMiddleware(navigation).addMiddleware(tracker)

        return MVINavigationIntent(
            presenter = presenter,
            fragment = fragment
        )
    }
}
