/*
 * Shows the community feed screen in a compose fragment as a column with a native toolbar on top
 * and a hosted child view below. The toolbar is built from a title string and the fragment's
 * dispatcher. Its back button sends onClose through that same dispatcher.
 */
package com.gardator.modules.social.community.feed

import android.content.Context
import android.view.View

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LiveData

import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.architecture.mvi.hostChildView
import com.synedor.components.toolbar.GardatorToolbar

class CommunityFeedFragment : ComposeFragment<CommunityFeedViewState, CommunityFeedViewAction>() {

    companion object {
        private fun createToolbar(
            navbarTitle: String,
            dispatcher: (CommunityFeedViewAction) -> Unit,
            context: Context
        ): GardatorToolbar {
            val toolbar = GardatorToolbar(context)
            toolbar.setTitle(navbarTitle)
            toolbar.backButtonVisibility = true
            toolbar.setOnBackButtonClickListener {
                dispatchClose(dispatcher, it)
            }
            toolbar.setBackButtonImage(com.synedor.R.drawable.ic_back_button)
            return toolbar
        }

        /**
         * The clicked view is not read, so every back tap dispatches the same onClose action.
         */
        private fun dispatchClose(dispatcher: (CommunityFeedViewAction) -> Unit,view: View) {
            dispatcher(CommunityFeedViewAction.onClose)
        }
    }

    @Composable
    override fun setupContent(
        viewState: LiveData<CommunityFeedViewState>,
        dispatcher: (CommunityFeedViewAction) -> Unit
    ) {
        Column {

            // stringResource is composable, so the title is resolved here during composition. The
            // AndroidView factory lambda runs outside composition and only captures the resolved
            // string.
            val navbarTitle = stringResource(com.gardator.common_utils.R.string.feed_navbar_title)
            //Navbar
            AndroidView(
                factory = { context ->
                    createToolbar(navbarTitle, dispatcher, context)
                },
                modifier = Modifier.fillMaxWidth(),
            )

            //FeedView
            hostChildView("feedViewID")
        }
    }
}
