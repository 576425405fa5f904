/*
 * Presenter for the groups screen on the MVI base, typed to the groups view state, view action and
 * action result, and starting from a state whose isLoading is true.
 */
package com.gardator.community.groups.main.presenter

import com.gardator.community.groups.main.view.GroupsActionResult
import com.gardator.community.groups.main.view.GroupsViewAction
import com.gardator.community.groups.main.view.GroupsViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class GroupsPresenter(private val navigationManager: INavigationManager) :
    MVIPresenter<GroupsViewState, GroupsViewAction, GroupsActionResult>(GroupsViewState(true)) {
    override fun reduce(
        currentViewState: GroupsViewState,
        result: GroupsActionResult
    ): GroupsViewState {
        // The returned state depends on neither currentViewState nor result: each call yields a
        // new state with isLoading set to true.
        return GroupsViewState(isLoading = true)
    }

    override fun performAction(action: GroupsViewAction, results: (GroupsActionResult) -> Unit) {
    }
}
