/*
 * Shows the group share-link screen in Compose, wrapped in a navigation bar whose close button
 * dispatches a dismiss action. The view state and dispatcher from the base fragment go straight to
 * the screen content. An onAppear action is dispatched whenever the fragment resumes.
 */
package com.gardator.community.groups.shareLink.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.community.groups.R
import com.gardator.community.groups.shareLink.model.GroupShareLinkViewAction
import com.gardator.community.groups.shareLink.model.GroupShareLinkViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.utils.OnResume
import com.synedor.utils.getString

class GroupShareLinkFragment : ComposeFragment<GroupShareLinkViewState, GroupShareLinkViewAction> () {

    @Composable
    override fun setupContent(
        viewState: LiveData<GroupShareLinkViewState>,
        dispatcher: (action: GroupShareLinkViewAction) -> Unit
    ) {
        // The bar supplies the title and close icon, and the share-link screen is drawn as its
        // content.
        GardatorNavigationBar(
            titleText = getString(R.string.group_share_link_title),
            navigationBarType = NavigationBarType.close,
            navOnClose = { dispatchAction(GroupShareLinkViewAction.dismiss) },
            content = {
                groupShareLinkScreen(viewState, dispatcher)
            }
        )

        // This fires on every resume, not only the first composition, so onAppear is sent again
        // each time the user comes back to this screen.
        OnResume {
            dispatchAction(GroupShareLinkViewAction.onAppear)
        }
    }

}
