/*
 * Accepts any ShareMatchUsersListViewAction and ignores it, returning Unit, so dispatched actions
 * have no effect.
 */
package com.gardator.modules.match.view.share

import com.gardator.modules.match.view.share.actions.ShareMatchUsersListViewAction

private object LongNameFirstHandler : (ShareMatchUsersListViewAction) -> Unit {
    override fun invoke(it: ShareMatchUsersListViewAction) = Unit
}
