package com.gardator.modules.match.view.share

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.match.R
import com.gardator.modules.match.presenter.share.ShareMatchUsersListGroupsViewAction
import com.gardator.modules.match.presenter.share.ShareMatchUsersListGroupsViewState
import com.gardator.mozart.architecture.child.HostingChildView
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.gardator
import com.synedor.compose.theme.space8

// Composable content used by the share match users list: the groups child and its header.
object ShareMatchUsersListItemContents {
    /**
     * Renders the groups child from the state and dispatcher it receives; groupsChildItem passes it
     * to HostingChildView instead of calling it directly.
     */
    @JvmField
    var groupsChildView: @Composable (LiveData<ShareMatchUsersListGroupsViewState>, (ShareMatchUsersListGroupsViewAction) -> Unit) -> Unit =
        { viewState: LiveData<ShareMatchUsersListGroupsViewState>,
          dispatcher: (ShareMatchUsersListGroupsViewAction) -> Unit ->
            ShareMatchUsersListGroupsView(observedViewState = viewState, dispatch = dispatcher)
        }

    /**
     * Hosts the groups child as a list item under the name "ShareMatchUsersListGroupsChild", with
     * groupsChildView as its content.
     */
    @JvmField
    var groupsChildItem: @Composable LazyItemScope.() -> Unit = {
        HostingChildView(
            "ShareMatchUsersListGroupsChild",
            groupsChildView
        )
    }

    /**
     * List header: start and top use space16 spacing, bottom only space8, and end has none.
     */
    @JvmField
    var headerItem: @Composable LazyItemScope.() -> Unit = {
        val title = stringResource(R.string.share_match_to_users_title)
        Text(
            title,
            Modifier.padding(start = space16, top = space16, end = 0.dp, bottom = space8),
            style = TextStyle.gardator.headerS
        )
    }
}
