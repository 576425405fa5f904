/*
 * An MVI presenter for a screen that offers ways to spread a match to other players: forwarding it
 * by chat, sharing it, copying its link and switching it to public. performAction sends each view
 * action to a private handler, and only loading-state changes come back through the results
 * callback, which reduce copies into the view state. The link is placed in the initial state and
 * is also the text copied to the clipboard. Most handlers post a MatchEvent before acting.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.service.IConfigurationService
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.detailUrl
import com.gardator.common_utils.extension.anemone.levelRestrictionDescription
import com.gardator.common_utils.extension.mozart.share
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.presenter.publish.getCompetitiveAllowed
import com.gardator.modules.match.presenter.share.toChatMatchItem
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.view.publish.MatchFindPlayersActionResult
import com.gardator.modules.match.view.publish.MatchFindPlayersViewAction
import com.gardator.modules.match.view.publish.MatchFindPlayersViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.share.IShareManager

/**
 * The link defaults to the match detail URL built from interactor.matchId, and the initial state
 * starts with loading off. matchPublished is optional and only runs after a publish flow that this
 * presenter started for an owner is confirmed.
 */
class MatchFindPlayersPresenter(
    private val navigationManager: INavigationManager,
    private val interactor: MatchDetailInteractor,
    private val shareManager: IShareManager,
    private val configurationService: IConfigurationService,
    private val messageBarManager: IMessageBarManager,
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val appEventManager: IAppEventManager,
    private val link: String = detailUrl(AppLink.Module.Match, interactor.matchId),
    private val matchPublished: (() -> Unit)?,
    private val remoteConfigProvider: IMatchRemoteConfigurationProvider,
) : MVIPresenter<MatchFindPlayersViewState, MatchFindPlayersViewAction, MatchFindPlayersActionResult>(
    MatchFindPlayersViewState(
        isLoading = false,
        link = link,
    )
) {

    override fun performAction(
        action: MatchFindPlayersViewAction,
        results: (MatchFindPlayersActionResult) -> Unit
    ) {
        when (action) {
            MatchFindPlayersViewAction.shareViaChatPressed -> shareViaChat()
            MatchFindPlayersViewAction.close -> close()
            // Both link gestures copy the same link and show the same success message.
            MatchFindPlayersViewAction.copyLinkPressed,
            MatchFindPlayersViewAction.longLinkPressed -> copyToClipboard()
            MatchFindPlayersViewAction.sharePressed -> share()
            // switchToPublic is the only handler given the results callback, because it is the
            // only one that changes the loading flag.
            MatchFindPlayersViewAction.switchPressed -> switchToPublic(results)
            is MatchFindPlayersViewAction.updateLoadingState -> {
                // A loading change asked for by the view goes back unchanged as a result, so the
                // state changes only in reduce.
                results(MatchFindPlayersActionResult.updateLoadingState(action.isLoading))
            }
        }
    }

    override fun reduce(
        currentViewState: MatchFindPlayersViewState,
        result: MatchFindPlayersActionResult
    ): MatchFindPlayersViewState {
        // Only the loading flag can change here; the link keeps its value from the initial state.
        return when (result) {
            is MatchFindPlayersActionResult.updateLoadingState -> {
                currentViewState.copy(
                    isLoading = result.isLoading,
                )
            }
        }
    }

    private fun close() {
        // Dismisses whatever view is current, and does nothing when there is none.
        navigationManager.currentView?.let { navigationManager.dismiss(it) }
    }

    private fun shareViaChat() {
        // With no loaded match, nothing happens and no event is posted.
        val match = interactor.match ?: return

        appEventManager.post(MatchEvent.shareMatchForwardByChat)

        // This screen is dismissed first, and then the chat user list is pushed.
        close()

        val intent = internalIntentProvider.shareMatchUserListIntent(
            match.toChatMatchItem(interactor),
            false
        )
        navigationManager.show(
            intent,
            NavigationAnimation.push
        )
    }

    private fun share() {
        // The share event is posted even when the match is not loaded and nothing is shared.
        appEventManager.post(MatchEvent.shareMatch)

        interactor.match?.let { match ->

            val maxLevel = interactor.levelConfiguration?.maxValue
            // maxLevel may be null when no level configuration is loaded, and it is passed on as
            // it is.
            val levelDescription = match.levelRestrictionDescription(maxLevel)

            val configuration = configurationService.configuration
            // The configured sport name is used when possible; otherwise the raw sport id value is
            // shared.
            val sportName =
                configuration?.configurationForSport(match.sportId)?.name ?: match.sportId.value

            shareManager.share(
                match = match,
                sportName = sportName,
                restrictedLevels = levelDescription,
            )
        }
    }

    private fun copyToClipboard() {
        appEventManager.post(MatchEvent.shareMatchCopyLink)

        shareManager.copyToClipboard(link)
        messageBarManager.showSuccess(R.string.match_find_players_shared_toast)
    }

    private fun switchToPublic(resultHandler: (MatchFindPlayersActionResult) -> Unit) {

        // Owners must pass a publish validation first, while other users get the switch screen at
        // once, non-competitive and with no confirmation callback.
        if (interactor.getUserIsOwner()) {
            // The view shows loading while the validation request runs.
            resultHandler(MatchFindPlayersActionResult.updateLoadingState(true))

            interactor.loadValidatePublish()
                .onFulfilled {
                    // The competitive flag comes from the validation result. When the user
                    // confirms, this screen closes and then matchPublished is notified.
                    navigationManager.show(
                        internalIntentProvider.switchToPublicMatch(
                            interactor,
                            it.getCompetitiveAllowed(),
                            {
                                close()
                                matchPublished?.invoke()
                            }
                        )
                    )
                }.fail {
                    // On failure, only an error message is shown and no screen opens.
                    messageBarManager.showError(it)
                }.always {
                    // Loading is cleared whether validation succeeded or failed.
                    resultHandler(MatchFindPlayersActionResult.updateLoadingState(false))
                }
        } else {
            // With a null didConfirmValidation, confirming on that screen neither closes this one
            // nor calls matchPublished.
            navigationManager.show(
                internalIntentProvider.switchToPublicMatch(
                    interactor = interactor,
                    isCompetitive = false,
                    didConfirmValidation = null
                )
            )
        }
    }
}
