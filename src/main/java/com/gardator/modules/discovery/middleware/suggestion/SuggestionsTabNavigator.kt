/*
 * Handles only the tab's navigation actions, turning each into a screen shown through the
 * navigation manager; it never dispatches anything back to the presenter. Screens of other modules
 * come from the external intent provider, and the discovery onboarding from the internal one.
 * Match creation goes through an intent whose callback tells whether the match is a community one,
 * and createMatch then opens the matching creation flow.
 */
package com.gardator.modules.discovery.middleware.suggestion

import com.dalsatia.model.match.MatchId
import com.gardator.common_utils.contextualmenu.ContextualMenuActionType
import com.gardator.common_utils.model.advice.getAdviceUrl
import com.gardator.modules.discovery.coordinator.DiscoveryIntentProvider
import com.gardator.modules.discovery.middleware.onboarding.IDiscoveryOnboardingDisplayControl
import com.gardator.modules.discovery.presenter.suggestion.SuggestionsFloatingButtonMenuItem
import com.gardator.modules.discovery.presenter.suggestion.SuggestionsTabActionResult
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabActionItem
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabGardatorToolbarItem
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabNavigationAction
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabViewAction
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.getString

/**
 * Opens the screens that the suggestions tab's navigation actions lead to.
 */
internal class SuggestionsTabNavigator(
    private val externalIntentProvider: DiscoveryIntentProvider.External,
    private val internalIntentProvider: DiscoveryIntentProvider.Internal,
    private val navigationManager: INavigationManager,
    private val displayControl: IDiscoveryOnboardingDisplayControl
) : MVIMiddleware<SuggestionsTabViewState, SuggestionsTabViewAction, SuggestionsTabActionResult>() {

    override fun onAction(
        action: SuggestionsTabViewAction,
        presenter: MVIPresenter<SuggestionsTabViewState, SuggestionsTabViewAction, SuggestionsTabActionResult>
    ) {
        // Any other action returns here and is left to other middlewares, so the when below only
        // has to cover the navigation subtypes.
        if (action !is SuggestionsTabNavigationAction) return
        when (action) {
            is SuggestionsTabViewAction.selectedToolbarItem -> when (action.item) {
                is SuggestionsTabGardatorToolbarItem.chats -> navigationManager.show(externalIntentProvider.openChatListIntent())
            }
            is SuggestionsTabViewAction.actionTapped -> when (action.action) {
                // See-all-suggestions and check-filters both open the same match wizard.
                SuggestionsTabActionItem.seeAllSuggestions,
                SuggestionsTabActionItem.checkFilters -> navigationManager.show(externalIntentProvider.matchWizardIntent())
                // The same creation flow that the floating public-match item opens below.
                SuggestionsTabActionItem.startAMatch -> navigationManager.show(
                    externalIntentProvider.matchCreationIntent { community -> createMatch(community) }
                )
            }
            is SuggestionsTabViewAction.checkOnboarding -> {
                // The onboarding opens only when the display control allows it; otherwise this
                // action does nothing.
                if (displayControl.shouldDisplayDiscoveryOnboarding) {
                    navigationManager.show(internalIntentProvider.discoveryOnboardingIntent())
                }
            }
            is SuggestionsTabViewAction.floatingButtonActionSelected ->
                when ((action.item as? SuggestionsFloatingButtonMenuItem)?.type) {
                    ContextualMenuActionType.createPrivateMatch -> navigationManager.show(externalIntentProvider.createNewPrivateMatchIntent())
                    ContextualMenuActionType.createPublicMatch -> navigationManager.show(
                        externalIntentProvider.matchCreationIntent { community -> createMatch(community) }
                    )
                    else -> {}
                }
            is SuggestionsTabViewAction.adviceTapped ->
                navigationManager.show(externalIntentProvider.openAdviceIntent(getString(action.item.type.getAdviceUrl())))
            is SuggestionsTabViewAction.matchSuggestionTapped ->
                navigationManager.show(externalIntentProvider.matchDetailIntent(MatchId(action.id)))
        }
    }

    /**
     * Runs from the creation intent's callback once the user has chosen: true opens the community
     * match creation, false the regular one.
     */
    private fun createMatch(community: Boolean) {
        val intent = if (community) {
            externalIntentProvider.createNewCommunityMatchIntent()
        } else {
            externalIntentProvider.createNewMatchIntent()
        }
        navigationManager.show(intent)
    }
}
