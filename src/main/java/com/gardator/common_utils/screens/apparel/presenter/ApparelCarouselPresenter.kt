/*
 * Drives the apparel carousel screen. Its state is built once from the shared item list and the
 * badge flag, and it never changes because reduce returns the state unchanged. Selecting an option
 * only navigates to the chosen item's URL, using the injected intent builder and navigation
 * manager.
 */
package com.gardator.common_utils.screens.apparel.presenter

import com.gardator.common_utils.screens.apparel.actions.ApparelCarouselViewAction
import com.gardator.common_utils.screens.apparel.actions.ApparelCarouselViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.architecture.mvi.NoActionResult
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class ApparelCarouselPresenter(
    private val openWeb: (String) -> INavigationIntent?,
    private val navigationManager: INavigationManager,
    showNewBadge: Boolean
) : MVIPresenter<ApparelCarouselViewState, ApparelCarouselViewAction, NoActionResult>(
    ApparelCarouselViewState(
        items = getItems(),
        showNewBadge = showNewBadge
    )
) {

    /** Opens a non-empty [url] through the navigation manager, using the intent built by [openWeb] */
    private fun openUrl(url: String) {
        // An empty URL is ignored, so an entry without a configured link does nothing when tapped.
        if (url.isNotEmpty()) {
            // openWeb may return null, and then no navigation happens.
            openWeb(url)?.let { intent ->
                navigationManager.show(intent)
            }
        }
    }

    override fun performAction(
        action: ApparelCarouselViewAction,
        results: (NoActionResult) -> Unit
    ) {
        when (action) {
            is ApparelCarouselViewAction.selectOption -> openUrl(action.itemUrl)
        }
    }

    /**
     * No action yields a result, so the initial state stays in place.
     */
    override fun reduce(
        currentViewState: ApparelCarouselViewState,
        result: NoActionResult
    ): ApparelCarouselViewState = currentViewState

}
