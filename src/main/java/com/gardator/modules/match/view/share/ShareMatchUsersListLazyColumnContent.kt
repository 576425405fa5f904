/*
 * Fills a lazy column from a share-match users view state: an optional group row and header row
 * come first, then one cell per suggested user, and each user cell gets the same dispatch function
 * for its actions.
 */
package com.gardator.modules.match.view.share

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.gardator.modules.match.view.share.actions.ShareMatchUsersListViewAction
import com.gardator.modules.match.view.share.actions.ShareMatchUsersListViewState

private class ShareMatchUsersListLazyColumnContent(
    private val viewState: ShareMatchUsersListViewState,
    private val dispatch: (ShareMatchUsersListViewAction) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) = with(lazyColumn) {
        // When showGroups is false, both fixed rows are skipped and the list starts directly with
        // the suggested users.
        if (viewState.showGroups) {
            item(content = ShareMatchUsersListItemContents.groupsChildItem)
            item(content = ShareMatchUsersListItemContents.headerItem)
        }
        // One cell per suggested user, keyed by the user id
        items(viewState.suggestedUsers, key = { user -> user.id }) { suggestedUser ->
            ChatSuggestedUserCell(suggestedUser, dispatch)
        }
    }
}
