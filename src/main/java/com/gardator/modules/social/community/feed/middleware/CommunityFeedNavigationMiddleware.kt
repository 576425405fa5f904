/*
 * Dismisses the community feed screen when the presenter emits its closed result, passing the
 * navigation id given at construction to the navigation manager. Only onActionResult is
 * overridden, so it reacts to the result the presenter produces after handling an action, never to
 * the raw action itself.
 */
package com.gardator.modules.social.community.feed.middleware

import com.gardator.modules.social.community.feed.CommunityFeedActionResult
import com.gardator.modules.social.community.feed.CommunityFeedViewAction
import com.gardator.modules.social.community.feed.CommunityFeedViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class CommunityFeedNavigationMiddleware(
    private val navigationManager: INavigationManager,
    private val navigationId: String
) : MVIMiddleware<CommunityFeedViewState, CommunityFeedViewAction, CommunityFeedActionResult>() {

    // Composition
    // -------------------------------------------------------------------------------------------

    private fun dismissFeed() {
        // The dismissal reaches this feed only if navigationId is the id the feed was shown under.
        navigationManager.dismissById(navigationId)
    }

    // Actions
    // ----------------------------------------------------------
    override fun onActionResult(
        result: CommunityFeedActionResult,
        presenter: MVIPresenter<CommunityFeedViewState, CommunityFeedViewAction, CommunityFeedActionResult>
    ) {
        when (result) {
            // Any result other than didClosed leaves navigation unchanged.
            CommunityFeedActionResult.didClosed -> dismissFeed()
        }
    }
}
