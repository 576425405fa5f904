/*
 * Turns community view actions into results and reduces them into CommunityTabViewState, starting
 * from its default. Tab and filter switches become results at once. viewload reads actions from
 * the contextual menu provider and maps them into floating menu items whose taps dispatch back
 * into this presenter. Floating button selections and section appearances produce no result, so
 * state stays unchanged.
 */
package com.gardator.modules.social.community

import com.gardator.common_utils.contextualmenu.ContextualMenuAction
import com.gardator.common_utils.contextualmenu.IContextualMenuActionProvider
import com.gardator.common_utils.contextualmenu.getIcon
import com.gardator.common_utils.contextualmenu.getTitle
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.compose.components.IFloatingButtonMenuItem
import com.synedor.utils.getString

class CommunityTabPresenter(
    private val contextualMenuActionProvider: IContextualMenuActionProvider
) : MVIPresenter<CommunityTabViewState, CommunityViewAction, CommunityTabActionResult>(
    initialState = CommunityTabViewState()
) {
    override fun performAction(
        action: CommunityViewAction,
        results: (result: CommunityTabActionResult) -> Unit
    ) {
        when (action){
            is CommunityViewAction.viewload -> loadContextualMenuActions(results)
            is CommunityViewAction.switchTab -> results(CommunityTabActionResult.tabSwitched(action.item))
            is CommunityViewAction.switchFilter -> results(CommunityTabActionResult.filterSwitched(action.item))
            is CommunityViewAction.floatingButtonActionSelected -> { /*No-op*/ }
            is CommunityViewAction.sectionAppear -> { /*No-op*/ }
        }
    }

    /**
     * Each result replaces a single field of the current state: the tab selection, the filter
     * selection, or the menu items.
     */
    override fun reduce(
        currentViewState: CommunityTabViewState,
        result: CommunityTabActionResult
    ): CommunityTabViewState {
        return when (result) {
            is CommunityTabActionResult.tabSwitched -> currentViewState.withTab(result.item)
            is CommunityTabActionResult.filterSwitched -> currentViewState.withFilter(result.item)
            is CommunityTabActionResult.contextualMenuActionsLoaded -> currentViewState.copy(
                floatingButtonMenuItems = result.actions
            )
        }
    }

    /**
     * The provider is called synchronously and emits a single result holding the whole list. An
     * empty list gives an empty, non-null menu, so the floating menu view is still drawn, with no
     * items.
     */
    private fun loadContextualMenuActions(results: (CommunityTabActionResult) -> Unit) {
        val actions = contextualMenuActionProvider.getActions()
        results(
            CommunityTabActionResult.contextualMenuActionsLoaded(
                actions = mapToMenuItems(
                    actions = actions
                )
            )
        )
    }

    private fun mapToMenuItems(
        actions: List<ContextualMenuAction>
    ): List<CommunityTabFloatingButtonMenuItem> {
        // Titles are resolved with getString when mapping, so they reflect resources at viewload
        // time. Each item's action casts its argument to IFloatingButtonMenuItem, and a null or
        // other argument throws a ClassCastException.
        return actions.map {
            CommunityTabFloatingButtonMenuItem(
                type = it.type,
                name = getString(it.getTitle()),
                icon = it.getIcon(),
                action = { item ->
                    dispatch(CommunityViewAction.floatingButtonActionSelected(item as IFloatingButtonMenuItem))
                }
            )
        }
    }
}
