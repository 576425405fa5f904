/*
 * Receives any ShareMatchUsersListViewAction and discards it, returning Unit without touching any
 * state.
 */
package com.gardator.modules.match.view.share

import com.gardator.modules.match.view.share.actions.ShareMatchUsersListViewAction

private object PreviewEmptyListHandler : (ShareMatchUsersListViewAction) -> Unit {
    override fun invoke(it: ShareMatchUsersListViewAction) = Unit
}
