/*
 * Turns the edit-info screen's completion and back actions into navigation by dismissing the
 * hosting view through the navigation manager.
 */
package com.gardator.community.groups.edit.middleware

import com.dalsatia.model.groups.Group
import com.gardator.community.groups.edit.model.GroupEditInfoActionResult
import com.gardator.community.groups.edit.model.GroupEditInfoViewAction
import com.gardator.community.groups.edit.model.GroupEditInfoViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView

class GroupEditInfoNavigationMiddleware(
    private val view: IView,
    private val navigationManager: INavigationManager,
    private val onFinish: (Group) -> Unit,
) : MVIMiddleware<GroupEditInfoViewState, GroupEditInfoViewAction, GroupEditInfoActionResult>() {

    override fun onAction(
        action: GroupEditInfoViewAction,
        presenter: MVIPresenter<GroupEditInfoViewState, GroupEditInfoViewAction, GroupEditInfoActionResult>,
    ) {
        // Only these two actions lead to navigation, and every other action is ignored here.
        when (action) {

            is GroupEditInfoViewAction.updateCompleted -> {
                // The updated group goes to the caller's callback before the dismissal is
                // requested.
                onFinish(action.newGroup)
                navigateBack()
            }

            is GroupEditInfoViewAction.navigateBack -> {
                navigateBack()
            }

            else -> {

            }
        }
    }

    /**
     * Both branches share this, so completion and back close the same view.
     */
    private fun navigateBack() {
        navigationManager.dismiss(view)
    }

}
