/*
 * Drives the suggestions tab as an MVI presenter: performAction turns presentation actions into
 * results through a callback, and reduce folds each result into a new copy of the view state.
 * Loading suggestions chains filters, suggested matches and player details through promises,
 * emitting a loading result first and then either the matches or an error. Advices and
 * floating-button menu actions come synchronously from their providers. The chat badge follows
 * unread-message and toolbar-selection actions, and analytics events and menu selections are sent
 * back in through dispatch as view actions.
 */
package com.gardator.modules.discovery.presenter.suggestion

import com.dalsatia.model.generic.Id
import com.dalsatia.service.IUserService
import com.gardator.common_utils.contextualmenu.ContextualMenuAction
import com.gardator.common_utils.contextualmenu.IContextualMenuActionProvider
import com.gardator.common_utils.contextualmenu.getIcon
import com.gardator.common_utils.contextualmenu.getTitle
import com.synedor.compose.components.IFloatingButtonMenuItem
import com.gardator.common_utils.model.advice.IAdvicesProvisioning
import com.gardator.common_utils.screens.matchCard.IGetMorePlayerDetails
import com.gardator.common_utils.views.advice.toCardItem
import com.gardator.foundation.extension.findFirstIndex
import com.gardator.foundation.extension.distinct
import com.gardator.foundation.promise.Promise
import com.gardator.modules.discovery.R
import com.gardator.modules.discovery.domain.IGetDiscoveryFilters
import com.gardator.modules.discovery.domain.IGetSuggestedMatches
import com.gardator.modules.discovery.event.DiscoveryEvent
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabAdvicesSection
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabGardatorToolbarItem
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabPresentationAction
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabViewAction
import com.gardator.modules.discovery.view.suggestion.SuggestionsTabViewState
import com.gardator.modules.discovery.view.suggestion.card.MatchSuggestionTeamPlayer
import com.gardator.modules.discovery.view.suggestion.card.MatchSuggestionsResults
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.getString

/**
 * floatingPlusButtonEnabled gates both whether menu actions are fetched and whether the floating
 * button is shown in any reduced state.
 */
internal class SuggestionsTabPresenter(
	private val userService: IUserService,
	private val getDiscoveryFilters: IGetDiscoveryFilters,
	private val getSuggestedMatches: IGetSuggestedMatches,
	private val getPlayersDetails: IGetMorePlayerDetails,
	private val mapping: ISuggestionsTabMapping,
	private val advicesProvisioning: IAdvicesProvisioning,
	private val contextualMenuActionsProvider: IContextualMenuActionProvider,
	private val floatingPlusButtonEnabled: Boolean,
) : MVIPresenter<SuggestionsTabViewState, SuggestionsTabViewAction, SuggestionsTabActionResult>(SuggestionsTabViewState()) {

	override fun performAction(action: SuggestionsTabViewAction, results: (SuggestionsTabActionResult) -> Unit) {

		// Only presentation actions are handled here
		val presentationAction = action as? SuggestionsTabPresentationAction ?: return

		// A branch can report no result, as selectedToolbarItem does for any item other than
		// chats.
		when (presentationAction) {
			is SuggestionsTabViewAction.loadSuggestions -> loadSuggestedMatches(presentationAction.refresh, results)
			is SuggestionsTabViewAction.loadAdvices -> loadAdvices(results)
			is SuggestionsTabViewAction.loadMenuActions -> loadContextualMenuActions(results)
			is SuggestionsTabViewAction.selectedToolbarItem -> {
				if (presentationAction.item is SuggestionsTabGardatorToolbarItem.chats) {
					results(SuggestionsTabActionResult.clearChatBadge)
				}
			}
			is SuggestionsTabViewAction.unreadMessages -> results(SuggestionsTabActionResult.chatBadgeLoaded(presentationAction.unread))
		}
	}

	/**
	 * Returns a new state per result; only the matchSuggestions branch has a side effect, the
	 * analytics event.
	 */
	override fun reduce(currentViewState: SuggestionsTabViewState, result: SuggestionsTabActionResult): SuggestionsTabViewState {
		return when (result) {
			is SuggestionsTabActionResult.loadingMatchSuggestions -> currentViewState.copy(
				isRefreshing = result.refreshing,
				suggestedMatches = mapping.getLoadingState(),
			)

			is SuggestionsTabActionResult.matchSuggestions -> {

				// The count is logged even when it is zero, so an empty result still records a
				// shown event with 0.
				logEvent(DiscoveryEvent.SuggestionsTabSuggestionsShown(result.suggestions.matches.size))

				// Both branches mark the tab loaded and stop refreshing; an empty match list shows
				// the mapping's empty state instead of an empty card list.
				if (result.suggestions.matches.isNotEmpty()) {
					currentViewState.copy(
						isRefreshing = false,
						loaded = true,
						showFloatingPlusButton = floatingPlusButtonEnabled,
						suggestedMatches = mapping.mapSuggestedMatchesState(result.suggestions, result.userDetails),
					)
				} else {
					currentViewState.copy(
						isRefreshing = false,
						loaded = true,
						showFloatingPlusButton = floatingPlusButtonEnabled,
						suggestedMatches = mapping.getEmptyState(),
					)
				}
			}

			is SuggestionsTabActionResult.error -> currentViewState.copy(
				isRefreshing = false,
				suggestedMatches = mapping.getEmptyState(),
			)

			is SuggestionsTabActionResult.advices -> currentViewState.copy(
				advices = SuggestionsTabAdvicesSection(
					title = R.string.discovery_suggestions_advices_section_title,
					subtitle = R.string.discovery_suggestions_advices_section_subtitle,
					items = result.items,
				),
			)

			is SuggestionsTabActionResult.contextualMenuActionsLoaded -> currentViewState.copy(
				showFloatingPlusButton = floatingPlusButtonEnabled && result.actions.isNotEmpty(),
				floatingButtonMenuItems = result.actions,
			)

			is SuggestionsTabActionResult.chatBadgeLoaded -> {
				// Resetting openedChat to false lets a later unread value show the badge again
				// after the chats item was selected.
				currentViewState.copy(
					toolbarItems = mapChatToolBarItem(currentViewState, result.unread),
					openedChat = false,
				)
			}

			is SuggestionsTabActionResult.clearChatBadge -> {
				// Only the opened flag changes; the unread value stored in the chats toolbar item
				// is left as it was.
				currentViewState.copy(
					openedChat = true
				)
			}
		}
	}

	private fun loadAdvices(results: (SuggestionsTabActionResult) -> Unit) {

		// Runs on the calling thread with no promise; an empty provider still yields a section
		// with titles and no items.
		val advices = advicesProvisioning.getAdvices().map { it.toCardItem() }
		results(SuggestionsTabActionResult.advices(advices))
	}

	private fun loadContextualMenuActions(results: (SuggestionsTabActionResult) -> Unit) {
		// When the button is disabled or there are no actions, no result is emitted and the menu
		// items in the state stay unchanged.
		if (!floatingPlusButtonEnabled) return
		val actions = contextualMenuActionsProvider.getActions()
		if (actions.isEmpty()) return
		results(SuggestionsTabActionResult.contextualMenuActionsLoaded(mapContextualMenuActions(actions)))
	}

	private fun mapContextualMenuActions(actions: List<ContextualMenuAction>): List<SuggestionsFloatingButtonMenuItem> {

		// Each item carries its own click handler; selections that are not IFloatingButtonMenuItem
		// are ignored.
		return actions.map { action ->
			SuggestionsFloatingButtonMenuItem(
				type = action.type,
				name = getString(action.getTitle()),
				icon = action.getIcon()
			) { selectedItem ->
				(selectedItem as? IFloatingButtonMenuItem)?.let {
					dispatch(SuggestionsTabViewAction.floatingButtonActionSelected(it))
				}
			}
		}
	}

	private fun loadSuggestedMatches(refreshing: Boolean, results: (SuggestionsTabActionResult) -> Unit) {

		// Without a current session, nothing is emitted, so the view keeps its previous state and
		// shows no loading.
		userService.observeUserSession().value ?: return

		// Emitted before the async chain so the view shows the loading placeholder and the refresh
		// flag at once.
		results(SuggestionsTabActionResult.loadingMatchSuggestions(refreshing))

		// Steps run in order filters, then matches, then player details; a failure in the first
		// two skips to fail and emits error.
		getDiscoveryFilters.loadFilters()
			.flatMap{ filters ->
				getSuggestedMatches.suggestMatchesForYourLevel(filters)
			}
			.flatMap{ matchResults ->

				val uniques = extractUniqueUsers(matchResults)

				// A failed details fetch is recovered with an empty list, so matches still
				// display, just without user details.
				getPlayersDetails
					.fetchDetails(uniques.map { it.value })
					.flatMap{ userDetails -> Promise(matchResults to userDetails) }
					.recover { matchResults to emptyList() }
			}
			.onFulfilled{ (matches, details) -> results(SuggestionsTabActionResult.matchSuggestions(matches, details)) }
			.fail{
				results(SuggestionsTabActionResult.error)
			}
	}

	/**
	 * Collects ids only from player entries, skipping other team slot kinds; a user appearing in
	 * two matches is fetched once after distinct.
	 */
	private fun extractUniqueUsers(results: MatchSuggestionsResults): List<Id> {

		val users = arrayListOf<Id>()

		results.matches.forEach { match ->
			match.teams.forEach { team ->
				val teamPlayers = team.players
					.mapNotNull { player -> (player as? MatchSuggestionTeamPlayer.player)?.let { Id(it.userId) } }
				users.addAll(teamPlayers)
			}
		}

		return users.distinct()
	}

	/**
	 * Works on a mutable copy so the current state's list is not changed; only the first chats
	 * item is replaced, and without one the list comes back unchanged.
	 */
	private fun mapChatToolBarItem(currentViewState: SuggestionsTabViewState, unread: Boolean): List<SuggestionsTabGardatorToolbarItem> {

		val newToolbarItems = currentViewState.toolbarItems.toMutableList()

		newToolbarItems
			.findFirstIndex { it is SuggestionsTabGardatorToolbarItem.chats }
			?.let { index -> newToolbarItems[index] = SuggestionsTabGardatorToolbarItem.chats(unread) }

		return newToolbarItems
	}

	/**
	 * Events travel through dispatch as view actions rather than being logged here directly.
	 */
	private fun logEvent(event: DiscoveryEvent) {

		dispatch(SuggestionsTabViewAction.event(event))
	}
}
