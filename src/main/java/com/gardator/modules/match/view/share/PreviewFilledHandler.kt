/*
 * Swallows every ShareMatchUsersListViewAction passed in, returning Unit, so no action has any
 * effect.
 */
package com.gardator.modules.match.view.share

import com.gardator.modules.match.view.share.actions.ShareMatchUsersListViewAction

private object PreviewFilledHandler : (ShareMatchUsersListViewAction) -> Unit {
    override fun invoke(it: ShareMatchUsersListViewAction) = Unit
}
