/*
 * Turns match-detail view actions and action results into navigation: dialogs, share menus,
 * external apps, message bars and screen dismissals. Both entry points first check that the
 * presenter is a MatchDetailPresenter, because the share flows dispatch tracking actions back
 * through it. Nearly every path reads the current match from the shared interactor and returns
 * quietly when it is null. Key-value storage holds two flags. One records whether the
 * community-match dialog should appear. The other, keyed by match id, records whether the partner
 * invite was already offered.
 */
package com.gardator.modules.match.middleware.detail.navigator

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.players
import com.dalsatia.service.IConfigurationService
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.matchLink
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.coordinator.MatchNavigationId
import com.gardator.modules.match.extension.buildMatchDescription
import com.gardator.modules.match.extension.getInvitationFlag
import com.gardator.modules.match.extension.isCommunityMatch
import com.gardator.modules.match.extension.setInvitationFlag
import com.gardator.modules.match.extension.setShowCommunityMatchDialog
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailActionResult
import com.gardator.modules.match.model.detail.MatchDetailViewAction
import com.gardator.modules.match.presenter.detail.MatchDetailPresenter
import com.gardator.modules.match.presenter.share.share.toChatMatchItem
import com.gardator.modules.match.view.community.CommunityMatchJoiningDialog
import com.gardator.modules.match.view.community.CommunityMatchJoiningDialogItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailViewState
import com.gardator.modules.match.view.share.model.ShareMatchOptionFactory
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.utils.Context
import com.synedor.utils.getString

class MatchDetailNavigatorMiddleware(
    private val intentProvider: MatchIntentProvider.Internal,
    private val outgoingManager: IOutgoingManager,
    private val shareManager: IAppShareManager,
    private val interactor: MatchDetailInteractor,
    private val navigationManager: INavigationManager,
    private val messageBarManager: IMessageBarManager,
    private val configurationService: IConfigurationService,
    private val shareMatchResultInstagramExperiment: ABTest,
    private val keyStorage: IKeyValueStorage
) : MVIMiddleware<MatchDetailViewState, MatchDetailViewAction, MatchDetailActionResult>() {


    /**
     * Action results drive the dialogs and the survey. Because the presenter check comes first, a
     * presenter of any other type ignores every result. Each branch evaluates to Unit.
     */
    override fun onActionResult(result: MatchDetailActionResult, presenter: MVIPresenter<MatchDetailViewState, MatchDetailViewAction, MatchDetailActionResult>) = when {
        presenter !is MatchDetailPresenter -> {
            // do nothing
        }
        result is MatchDetailActionResult.matchCreatedDialogShown -> showMatchCreatedDialog(presenter)
        result is MatchDetailActionResult.communityMatchInfoDialogShown -> showCommunityMatchInfoDialog()
        result is MatchDetailActionResult.surveyShown -> showSurvey()
        else -> Unit
    }

    /**
     * The action branches are exclusive type checks, so their order only matters after the
     * presenter check. Back dismisses the screen registered under the matchDetail navigation id,
     * with animation.
     */
    override fun onAction(action: MatchDetailViewAction, presenter: MVIPresenter<MatchDetailViewState, MatchDetailViewAction, MatchDetailActionResult>) = when {
        presenter !is MatchDetailPresenter -> {
            // do nothing
        }
        action is MatchDetailViewAction.onPressBack -> {
            navigationManager.dismissById(MatchNavigationId.matchDetail.toString(), animated = true)
        }
        action is MatchDetailViewAction.onPressShare -> {
            showShareOptions(presenter)
        }
        action is MatchDetailViewAction.onPressMoreOptions -> {
            showMoreOptions()
        }
        action is MatchDetailViewAction.showError -> {
            messageBarManager.reportError(action.message)
        }
        action is MatchDetailViewAction.showAddMyPartnerInfo -> {
            showAddPartnerInfoIfNeeded()
        }
        else -> {
            // Do nothing
        }
    }

    /**
     * The Instagram choice is dispatched to the presenter before anything else, so it is recorded
     * even when Instagram cannot be opened. If openApp returns false, the store URL from resources
     * opens instead. Otherwise the players screen for this match is presented.
     */
    private fun shareOnInstagram(presenter: MatchDetailPresenter, match: Match) {
        presenter.dispatch(MatchDetailViewAction.onPressShareInstagram)
        if (!outgoingManager.openApp("com.instagram.android")) {
            outgoingManager.openUrl(Context.getString2(R.string.instagram_store_url))
        } else {
            // When no current user id is known, the method returns and the players screen is not
            // presented.
            val id = interactor.currentUserId ?: return
            navigationManager.show(intentProvider.matchPlayersFor(id, interactor.users, match), animation = NavigationAnimation.present
            )
        }
    }

    private fun showMoreOptions() {
        navigationManager.show(intentProvider.matchDetailPartnerAdded(interactor), NavigationAnimation.floatingBottom)
    }

    /**
     * Builds the share menu for the current match and shows it as a floating bottom sheet. Each
     * option closure captures this presenter and match when the menu is built, so later changes to
     * interactor.match do not change which match is shared.
     */
    private fun showShareOptions(presenter: MatchDetailPresenter) {
        val match = interactor.match ?: return

        // Check Instagram ABTest Experiment
        val isInstagramShareable = shareMatchResultInstagramExperiment.takeIf { it == ABTest.variantA && interactor.isCurrentUserInMatch } != null
        val onInstagramSelected = when {
            isInstagramShareable -> ({ shareOnInstagram(presenter, match) })
            else -> null
        }

        val shareMatchOptions = ShareMatchOptionFactory.buildShareOptions(
            onCopyLink = { copyMatchLink(presenter, match) },
            onForwardByChat = { shareWithChat(presenter, match) },
            onShareExternally = { shareManager.shareMatch(match) },
            onShareOnInstagram = onInstagramSelected
        )

        navigationManager.show(intentProvider.matchMenu(R.string.share_match_title, matchId = match.matchId, menu = shareMatchOptions),
            animation = NavigationAnimation.floatingBottom
        )
    }

    /**
     * Shows the community-match dialog, which names the match owner. The owner is the player whose
     * userId equals ownerId. The dialog is skipped when there is no match, when the owner is not
     * among the players, or when the owner has no name.
     */
    private fun showCommunityMatchInfoDialog() {
        val match = interactor.match ?: return
        val player = match.players.firstOrNull { it.userId == match.ownerId } ?: return
        val name = player.name ?: return
        val item = CommunityMatchJoiningDialogItem(name)
        // The custom view is inflated with the context taken from the context provider.
        val dialog = CommunityMatchJoiningDialog.createView(
            item = item, withLayout = R.layout.dialog_community_match_joining, withContext = Context.contextProvider.getContext()
        )
        navigationManager.showDialog(DialogIntent()
            .withCustomView(dialog)
            .withNegativeAction(R.string.dont_show_again) {
                // The stored value is the inverse of the checkbox selection: a checked box saves
                // false and an unchecked one saves true. Only this negative action writes the
                // flag.
                keyStorage.setShowCommunityMatchDialog(!dialog.dontShowAgainCheckbox.isSelected)
            }, DialogAnimation.standard)
    }

    /**
     * Needs both the match and the configuration for its sport id. A missing configuration or an
     * unknown sport skips the dialog. The description uses the sport's name, and the title depends
     * on whether the match is a community match.
     */
    private fun showMatchCreatedDialog(presenter: MatchDetailPresenter) {
        val match = interactor.match ?: return
        val sport = configurationService.configuration?.configurationForSport(match.sportId) ?: return
        val matchDescription = match.buildMatchDescription(sportName = sport.name)
        val title = when {
            match.isCommunityMatch() -> getString(R.string.create_community_match_dialog_title)
            else -> getString(R.string.create_match_dialog_title)
        }
        // Tapping the background only returns to match detail. The main button dispatches the
        // share-from-congrats action, opens the share options and then dismisses back to match
        // detail, in that order.
        navigationManager.show(intentProvider.confirmationDialog(title, matchDescription, didTapBackground = {
            navigationManager.dismissToId(navigationId = MatchNavigationId.matchDetail.toString(), animated = true)

        }, didTapMainButton = {
            presenter.dispatch(MatchDetailViewAction.onPressShareFromContrats)
            showShareOptions(presenter)
            navigationManager.dismissToId(navigationId = MatchNavigationId.matchDetail.toString(), animated = true)

        }), NavigationAnimation.noneTransparent)

    }

    /**
     * Offers the match-share screen at most once per match id. It needs a registration id and an
     * unset invitation flag, and it sets the flag right after showing, so a second
     * showAddMyPartnerInfo for the same match does nothing.
     */
    private fun showAddPartnerInfoIfNeeded() {
        val match = interactor.match ?: return
        if (interactor.hasRegistrationId && !keyStorage.getInvitationFlag(match.matchId)) {
            navigationManager.show(intentProvider.matchDetailShare(match), NavigationAnimation.floatingBottom)
            keyStorage.setInvitationFlag(match.matchId, value = true)
        }
    }

    private fun showSurvey() {
        // The edit-result screen receives the interactor itself rather than a match taken from it.
        navigationManager.show(intentProvider.matchEditResult(interactor = interactor))
    }

    /**
     * Dispatches the copy action, copies the deep link built from the match id to the clipboard
     * and confirms with a success message.
     */
    private fun copyMatchLink(presenter: MatchDetailPresenter, match: Match) {
        presenter.dispatch(MatchDetailViewAction.onPressCopyLink)
        shareManager.copyToClipboard(AppLink.Module.Match.matchLink(match.matchId))
        messageBarManager.showSuccess(R.string.share_link_snackbar_copied_to_clipboard_text)
    }

    /**
     * Dispatches the chat action, then pushes the chat screen with the match converted into a chat
     * item using the interactor.
     */
    private fun shareWithChat(presenter: MatchDetailPresenter, match: Match) {
        presenter.dispatch(MatchDetailViewAction.onPressShareChat)
        navigationManager.show(intentProvider.chatMatch(match.toChatMatchItem(interactor), true), NavigationAnimation.push)
    }
}
