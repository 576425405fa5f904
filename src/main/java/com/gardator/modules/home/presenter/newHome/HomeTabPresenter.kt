/*
 * Drives the home tab's floating-button menu in an MVI loop: a viewLoad action fetches contextual
 * menu actions from the provider, maps each into a menu item, and emits a loaded result that
 * reduce stores in the view state. Each item's callback passes the tapped item to dispatch as
 * floatingButtonActionSelected, feeding it back through performAction. The other view actions are
 * accepted but do nothing here.
 */
package com.gardator.modules.home.presenter.newHome

import com.gardator.common_utils.contextualmenu.ContextualMenuAction
import com.gardator.common_utils.contextualmenu.IContextualMenuActionProvider
import com.gardator.common_utils.contextualmenu.getIcon
import com.gardator.common_utils.contextualmenu.getTitle
import com.gardator.modules.home.view.newHome.HomeTabViewAction
import com.gardator.modules.home.view.newHome.HomeTabViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.compose.components.IFloatingButtonMenuItem
import com.synedor.utils.getString

/**
 * The view state starts with an empty menu list, so no floating-button items exist until viewLoad
 * delivers them.
 */
class HomeTabPresenter(
    private val contextualMenuActionProvider: IContextualMenuActionProvider
) : MVIPresenter<HomeTabViewState, HomeTabViewAction, HomeTabActionResult>(
    initialState = HomeTabViewState(listOf())
) {

    override fun performAction(
        action: HomeTabViewAction,
        results: (HomeTabActionResult) -> Unit
    ) {
        when (action) {
            HomeTabViewAction.pageShown -> { }

            is HomeTabViewAction.floatingButtonActionSelected -> { }

            is HomeTabViewAction.plusButtonTapped -> { }

            is HomeTabViewAction.typeOfMatchCreation -> { }

            is HomeTabViewAction.paywallBannerClicked -> { }

            is HomeTabViewAction.unsubscribe -> { }

            is HomeTabViewAction.viewLoad -> {
                loadContextualMenuActions(results)
            }
        }
    }

    override fun reduce(viewState: HomeTabViewState, result: HomeTabActionResult): HomeTabViewState {
        return when (result) {
            is HomeTabActionResult.contextualMenuActionsLoaded -> {
                // Replaces the whole list rather than merging, so a second viewLoad overwrites the
                // earlier items.
                viewState.copy(floatingButtonMenuItems = result.actions)
            }
        }
    }

    private fun loadContextualMenuActions(results: (HomeTabActionResult) -> Unit) {
        val actions = contextualMenuActionProvider.getActions()
        val menuItems = mapToMenuItems(actions)
        results(HomeTabActionResult.contextualMenuActionsLoaded(menuItems))
    }

    /**
     * Keeps the provider's order, and each item's id comes from its action type's ordinal. The
     * callback ignores any tapped value that is not an IFloatingButtonMenuItem, so a null or
     * foreign argument dispatches nothing.
     */
    private fun mapToMenuItems(actions: List<ContextualMenuAction>): List<HomeFloatingButtonMenuItem> {
        return actions.map { action ->
            HomeFloatingButtonMenuItem(
                type = action.type,
                name = getString(action.getTitle()),

                icon = action.getIcon(),
                action = { item -> (item as? IFloatingButtonMenuItem)?.let(::dispatchFloatingButtonSelection) }
            )
        }
    }

    private fun dispatchFloatingButtonSelection(item: IFloatingButtonMenuItem) {
        dispatch(HomeTabViewAction.floatingButtonActionSelected(item))
    }

}
