/*
 * Drives navigation for the create and edit community match screen. onAction maps each picker
 * request action to a picker from the base class, and each picker callback dispatches a matching
 * selection action back to the presenter. The same onAction also closes the screen: after a back
 * press (with a confirmation dialog when there are unsaved changes), after creation, which opens
 * match detail, and after editing. onActionResult returns to the community match screen once a
 * location has been filled.
 */
package com.gardator.modules.match.middleware.community

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.gardator.common_utils.model.CommunityLocationItemMode
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.coordinator.MatchNavigationId
import com.gardator.modules.match.extension.ceilToHour
import com.gardator.modules.match.interactor.community.CommunityMatchInteractor
import com.gardator.modules.match.presenter.community.create.CreateCommunityMatchActionResult
import com.gardator.modules.match.presenter.community.create.CreateCommunityMatchPresenter
import com.gardator.modules.match.view.community.create.CreateCommunityMatchViewAction
import com.gardator.modules.match.view.community.create.CreateCommunityMatchViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.compose.components.chip.DateTimeRange
import com.synedor.utils.getString
import java.util.Date

/**
 * interactor, navigationManager and the intent providers are kept as this class's own private
 * properties because the base class's copies are private. The same instances are passed up to the
 * base class.
 */
@Suppress("TooManyFunctions")
class CreateCommunityMatchNavigator internal constructor(
    private val interactor: CommunityMatchInteractor,
    private val navigationManager: INavigationManager,
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val externalIntentProvider: MatchIntentProvider.External,
    configurationService: IConfigurationService,
    levelService: ILevelService,
    private val onMatchEdited: (() -> Unit)? = null,
) : CommunityMatchNavigator<CreateCommunityMatchViewState, CreateCommunityMatchViewAction, CreateCommunityMatchActionResult>(
    navigationManager = navigationManager,
    internalIntentProvider = internalIntentProvider,
    externalIntentProvider = externalIntentProvider,
    configurationService = configurationService,
    levelService = levelService,
    interactor = interactor,
) {

    override fun onAction(action: CreateCommunityMatchViewAction, presenter: MVIPresenter<CreateCommunityMatchViewState, CreateCommunityMatchViewAction, CreateCommunityMatchActionResult>) {

        // Picker callbacks need the concrete presenter to dispatch, so any other presenter makes
        // this a no-op.
        if (presenter !is CreateCommunityMatchPresenter) return
        when (action) {
            CreateCommunityMatchViewAction.showSportPicker -> pickSport(presenter)
            CreateCommunityMatchViewAction.showDateTimePicker -> pickDateTime(presenter)
            CreateCommunityMatchViewAction.showLocationPicker -> pickLocation(presenter)
            CreateCommunityMatchViewAction.showPlayersPicker -> pickPlayers(presenter)
            CreateCommunityMatchViewAction.showMatchTypeConfigurator -> pickMatchType(presenter)
            CreateCommunityMatchViewAction.backButtonpressed -> handleBackPressed(presenter = presenter)
            is CreateCommunityMatchViewAction.matchCreated -> onMatchCreated(action.match)
            is CreateCommunityMatchViewAction.matchEdited -> dismissAfterEdit()
            else -> Unit
        }
    }

    private fun pickSport(presenter: CreateCommunityMatchPresenter) {
        showSportPicker { sportId ->
            presenter.dispatch(CreateCommunityMatchViewAction.sportSelected(sportId))
        }
    }

    /**
     * DateTimeRange.nowToFuture limits the picker to the present and later. The rounded current
     * time is used only when the interactor has no earlier date.
     */
    private fun pickDateTime(presenter: CreateCommunityMatchPresenter) {
        showDateTimePicker(dateRange = DateTimeRange.nowToFuture, initialDate = Date().ceilToHour()) { selection ->
            presenter.dispatch(CreateCommunityMatchViewAction.dateSelected(selection))
        }
    }

    /**
     * The picker's BigDecimal bounds become Doubles for the action, and a null bound stays null;
     * for example, 2.5 becomes 2.5.
     */
    private fun pickMatchType(presenter: CreateCommunityMatchPresenter) {
        showMatchTypePicker { competitionMode, minLevel, maxLevel ->
            presenter.dispatch(
                CreateCommunityMatchViewAction.matchTypeSelected(competitionMode, minLevel?.toDouble(), maxLevel?.toDouble())
            )
        }
    }

    /**
     * Any level change made from the players picker always resets the match type to friendly and
     * keeps the reported bounds. Null contacts are dropped before dispatch, and the count is
     * passed on unchanged.
     */
    private fun pickPlayers(presenter: CreateCommunityMatchPresenter) {
        showPlayersPicker(
            changeTypeOfMatch = { minLevel, maxLevel ->
                presenter.dispatch(
                    CreateCommunityMatchViewAction.matchTypeSelected(
                        matchType = MatchCompetitionMode.friendly, // Friendly mode force
                        minLevel = minLevel,
                        maxLevel = maxLevel,
                    )
                )
            },
            onCompleted = { players, count ->
                presenter.dispatch(CreateCommunityMatchViewAction.playersSelected(players.filterNotNull(), count))
            },
        )
    }

    /**
     * Tenant entries are turned off here through tenantsAllowed = false. A tenant item can still
     * arrive, and it is handled below.
     */
    private fun pickLocation(presenter: CreateCommunityMatchPresenter) {
        showLocationPicker(tenantsAllowed = false) { item ->
            when (item) {
                is CommunityLocationItemMode.placeWithCourt -> {
                    presenter.dispatch(
                        CreateCommunityMatchViewAction.locationSelected(
                            place = item.place,
                            court = item.court,
                            typeOfUserPlace = item.typeOfUserPlace,
                        )
                    )
                }
                is CommunityLocationItemMode.tenant -> {
                    // Picking a tenant leaves match creation: the community match screen is
                    // dismissed first, then the proposals screen is pushed in its place.
                    navigationManager.dismissById(MatchNavigationId.communityMatch.toString())
                    navigationManager.show(internalIntentProvider.matchProposalsIntent(filterInteractor = null, clubsTooltipEnabled = false), animation = NavigationAnimation.push)
                }
                else -> {}
            }
        }
    }

    /**
     * Back closes the community match screen at once, unless the presenter reports changes that
     * would be lost.
     */
    private fun handleBackPressed(presenter: CreateCommunityMatchPresenter) {
        val dismiss = {
            navigationManager.dismissById(MatchNavigationId.communityMatch.toString())
        }
        if (presenter.hasChanges()) {
            navigationManager.showDialog(
                intent = DialogIntent().apply {
                    title = getString(R.string.Y)
                    message = getString(R.string.X)
                    // Only the positive button closes the screen. The negative button has no
                    // handler attached here.
                    withPositiveAction(getString(R.string.V)) { dismiss() }
                    withNegativeAction(getString(R.string.W))
                },
                animation = DialogAnimation.standard,
            )
        } else {
            dismiss()
        }
    }

    /**
     * The edit callback runs before the animated dismiss, and it is skipped when none was given.
     */
    private fun dismissAfterEdit() {
        onMatchEdited?.invoke()
        navigationManager.dismissById(MatchNavigationId.communityMatch.toString(), animated = true)
    }

    private fun onMatchCreated(match: Match) {
        // The creation screen is closed without animation, then match detail opens with the
        // communityMatchCreated pending action.
        navigationManager.dismissById(MatchNavigationId.communityMatch.toString(), animated = false)
        navigationManager.show(internalIntentProvider.matchDetailIntent(
            match = match,
            action = MatchDetailPendingAction.communityMatchCreated,
        ))
    }

    /**
     * locationFilled returns navigation to the community match screen, closing whatever the
     * location flow opened on top of it.
     */
    override fun onActionResult(result: CreateCommunityMatchActionResult, presenter: MVIPresenter<CreateCommunityMatchViewState, CreateCommunityMatchViewAction, CreateCommunityMatchActionResult>) {
        when (result) {
            is CreateCommunityMatchActionResult.locationFilled -> navigationManager.dismissToId(MatchNavigationId.communityMatch.toString())
            else -> Unit
        }
    }
}
