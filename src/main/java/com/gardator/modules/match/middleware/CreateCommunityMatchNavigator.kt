/*
 * Turns user actions from the community match creation screen into pickers, dialogs and screen
 * changes. onAction casts the presenter and sends each action to a private extension function.
 * Most pickers report their result by dispatching a new view action back through the presenter, so
 * the navigator itself keeps no selection state. Every exit dismisses by the same communityMatch
 * navigation id string. onActionResult handles only the locationFilled result.
 */
package com.gardator.modules.match.middleware

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.gardator.common_utils.model.CommunityLocationItemMode
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.coordinator.MatchNavigationId
import com.gardator.modules.match.extension.nextHourDate
import com.gardator.modules.match.interactor.community.CommunityMatchInteractor
import com.gardator.modules.match.presenter.MatchDetailAction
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
import com.synedor.utils.getFormattedString
import java.util.Date

/**
 * All shared dependencies go to the CommunityMatchNavigator base. onMatchEdited is optional, and
 * when it is null an edit only closes the screen.
 */
class CreateCommunityMatchNavigator(
    private val interactor: CommunityMatchInteractor,
    internal val navigationManager: INavigationManager,
    internal val internalIntentProvider: MatchIntentProvider.Internal,
    private val externalIntentProvider: MatchIntentProvider.External,
    private val configurationService: IConfigurationService,
    private val levelService: ILevelService,
    private val onMatchEdited: (() -> Unit)? = null
) : CommunityMatchNavigator<
        CreateCommunityMatchViewState,
        CreateCommunityMatchViewAction,
        CreateCommunityMatchActionResult>(
    navigationManager,
    internalIntentProvider,
    externalIntentProvider,
    configurationService,
    levelService,
    interactor
) {

    override fun onAction(
        action: CreateCommunityMatchViewAction,
        presenter: MVIPresenter<CreateCommunityMatchViewState, CreateCommunityMatchViewAction, CreateCommunityMatchActionResult>
    ) {
        // Any other presenter type is ignored without error, so none of these actions has an
        // effect unless this presenter class is bound.
        val matchPresenter = presenter as? CreateCommunityMatchPresenter ?: return
        when (action) {
            CreateCommunityMatchViewAction.showSportPicker -> matchPresenter.showSportPicker()
            CreateCommunityMatchViewAction.showDateTimePicker -> matchPresenter.showDateTimePicker()
            CreateCommunityMatchViewAction.showLocationPicker -> matchPresenter.showLocationPicker()
            CreateCommunityMatchViewAction.showPlayersPicker -> matchPresenter.showPlayersPicker()
            CreateCommunityMatchViewAction.showMatchTypeConfigurator -> matchPresenter.showMatchTypeConfigurator()
            // Back does not close the screen directly; it goes through the unsaved-changes check
            // in showDiscardDialog.
            CreateCommunityMatchViewAction.backButtonpressed -> matchPresenter.showDiscardDialog()
            is CreateCommunityMatchViewAction.matchCreated -> matchPresenter.showMatchDetail(action.match)
            is CreateCommunityMatchViewAction.matchEdited -> matchPresenter.matchEdited()
            else -> Unit
        }
    }

    /**
     * The creation screen is dismissed without animation before the detail intent is shown, so the
     * new detail screen takes its place instead of stacking on it.
     */
    private fun CreateCommunityMatchPresenter.showMatchDetail(match: Match) {
        navigationManager.dismiss(MatchNavigationId.communityMatch.toString(), animated = false)
        val intent = internalIntentProvider.matchDetailIntent(match, action = MatchDetailAction.communityMatchCreated)
        navigationManager.show(intent)
    }

    /**
     * The callback runs before the dismissal, while the editing screen is still presented.
     */
    private fun CreateCommunityMatchPresenter.matchEdited() {
        onMatchEdited?.invoke()
        navigationManager.dismiss(MatchNavigationId.communityMatch.toString(), animated = true)
    }

    /**
     * Tenants are disabled for this picker. A place with a court becomes a locationSelected
     * action. A tenant choice leaves the creation flow for the proposals screen. Every other mode
     * is dropped.
     */
    private fun CreateCommunityMatchPresenter.showLocationPicker() {
        showLocationPicker(tenantsEnabled = false) { mode ->
            when (mode) {
                is CommunityLocationItemMode.placeWithCourt -> {
                    dispatch(CreateCommunityMatchViewAction.locationSelected(
                        place = mode.place,
                        court = mode.court,
                        typeOfUserPlace = mode.typeOfUserPlace
                    ))
                }
                is CommunityLocationItemMode.tenant -> {
                    // The creation screen is closed first, so the proposals screen is pushed in
                    // its place rather than above an unfinished match.
                    navigationManager.dismiss(MatchNavigationId.communityMatch.toString())
                    val intent = internalIntentProvider.matchProposalsIntent(null, clubsTooltipEnabled = true)
                    navigationManager.show(intent, NavigationAnimation.push)
                }
                else -> Unit
            }
        }
    }

    private fun CreateCommunityMatchPresenter.showSportPicker() {
        // The picked sport id is not stored here; it goes back to the presenter as sportSelected.
        showSportPicker { dispatch(CreateCommunityMatchViewAction.sportSelected(sportId = it)) }
    }

    private fun CreateCommunityMatchPresenter.showDateTimePicker() {
        // Only present and future times can be chosen. The initial selection comes from
        // nextHourDate applied to the current time.
        showDateTimePicker(
            dateTimeRange = DateTimeRange.nowToFuture,
            defaultSelectedDate = Date().nextHourDate()
        ) { selection ->
            dispatch(CreateCommunityMatchViewAction.dateSelected(selection))
        }
    }

    private fun CreateCommunityMatchPresenter.showMatchTypeConfigurator() {
        showMatchTypeConfigurator {
                // Nullable numbers are widened with safe calls, so a missing leveling or points
                // value reaches matchTypeSelected as null. Points fill the third argument, which
                // the players picker below names maxLevel.
                matchType, leveling, points -> dispatch(CreateCommunityMatchViewAction.matchTypeSelected(matchType, leveling?.toDouble(), points?.toDouble()))
        }
    }

    private fun CreateCommunityMatchPresenter.showDiscardDialog() {

        // With no changes the screen closes at once. Otherwise the user must confirm in a dialog.
        if (hasChanges()) {
            val dialogIntent = DialogIntent().apply {
                title = getString(R.string.community_match_discard_dialog_title)
                message = getString(R.string.community_match_discard_dialog_message)
                // Only the discard choice dismisses the creation screen.
                negativeAction(getString(R.string.community_match_discard_dialog_discard)) {
                    navigationManager.dismiss(MatchNavigationId.communityMatch.toString())
                }
                // The keep-editing choice has no handler attached, so choosing it does nothing to
                // the creation screen.
                neutralAction(getString(R.string.community_match_discard_dialog_dont_discard))
            }
            navigationManager.show(dialogIntent, DialogAnimation.standard)
        } else {
            navigationManager.dismiss(MatchNavigationId.communityMatch.toString())
        }
    }

    private fun CreateCommunityMatchPresenter.showPlayersPicker() {
        // If the chosen players require it, the match type is reset to friendly, with leveling as
        // minLevel and points as maxLevel.
        showPlayersPicker(onNeedToUpdateMatchTypeAndLeveling = { leveling, points ->
            dispatch(
                CreateCommunityMatchViewAction.matchTypeSelected(
                    matchType = MatchCompetitionMode.friendly,
                    minLevel = leveling,
                    maxLevel = points
                )
            )
        }) { contacts, maxContacts ->
            dispatch(CreateCommunityMatchViewAction.playersSelected(contacts, maxContacts))
        }
    }

    /**
     * Results go to the navigator after the presenter has handled them. Only locationFilled
     * triggers navigation here.
     */
    override fun onActionResult(
        result: CreateCommunityMatchActionResult,
        presenter: MVIPresenter<CreateCommunityMatchViewState, CreateCommunityMatchViewAction, CreateCommunityMatchActionResult>
    ) {
        if (result is CreateCommunityMatchActionResult.locationFilled) {
            // Returns to the creation screen and closes whatever location screens were opened
            // above it.
            navigationManager.dismissTo(MatchNavigationId.communityMatch.toString())
        }
    }
}
