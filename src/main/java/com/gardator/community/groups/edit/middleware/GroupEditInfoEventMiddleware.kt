/*
 * Acts as a middleware in the group edit-info MVI pipeline. It is handed each view action together
 * with the presenter, and it keeps an app event manager supplied at construction.
 */
package com.gardator.community.groups.edit.middleware

import com.gardator.community.groups.edit.model.GroupEditInfoActionResult
import com.gardator.community.groups.edit.model.GroupEditInfoViewAction
import com.gardator.community.groups.edit.model.GroupEditInfoViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class GroupEditInfoEventMiddleware(
    private val appEventManager: IAppEventManager,
) : MVIMiddleware<GroupEditInfoViewState, GroupEditInfoViewAction, GroupEditInfoActionResult>() {
    override fun onAction(
        action: GroupEditInfoViewAction,
        presenter: MVIPresenter<GroupEditInfoViewState, GroupEditInfoViewAction, GroupEditInfoActionResult>
    ) {
    }
}
