/*
 * Turns home tab view actions into navigation. The plus button and the public-match menu entry
 * both open a match type sheet with a floating-bottom animation. The sheet's Boolean answer is
 * dispatched back to the presenter as typeOfMatchCreation, which onAction then routes to the shop
 * or training screen. Other floating menu entries open the matches or profile screen. Every path
 * asks the external intent provider for an intent first and shows nothing when it returns null,
 * and the class keeps no state of its own.
 */
package com.gardator.modules.home.middleware

import com.gardator.common_utils.contextualmenu.ContextualMenuActionType
import com.gardator.modules.home.coordinator.HomeIntentProvider
import com.gardator.modules.home.presenter.newHome.HomeFloatingButtonMenuItem
import com.gardator.modules.home.presenter.newHome.HomeTabActionResult
import com.gardator.modules.home.view.newHome.HomeTabViewAction
import com.gardator.modules.home.view.newHome.HomeTabViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.compose.components.IFloatingButtonMenuItem

class HomeTabNavigatorMiddleware(
    private val intentProvider: HomeIntentProvider.External,
    private val navigationManager: INavigationManager
) :
    MVIMiddleware<HomeTabViewState, HomeTabViewAction, HomeTabActionResult>() {
    override fun onAction(action: HomeTabViewAction, presenter: MVIPresenter<HomeTabViewState, HomeTabViewAction, HomeTabActionResult>) {
        // viewLoad, pageShown, paywallBannerClicked and unsubscribe are named explicitly with no
        // effect here; HomeTabEventsMiddleware posts events for pageShown and
        // paywallBannerClicked.
        when (action) {
            is HomeTabViewAction.plusButtonTapped -> openMatchTypeSelection(presenter)
            is HomeTabViewAction.typeOfMatchCreation -> openCommunityOrMatches(action.community)
            is HomeTabViewAction.floatingButtonActionSelected -> handleFloatingMenuItem(action.item, presenter)
            is HomeTabViewAction.viewLoad,
            is HomeTabViewAction.pageShown,
            is HomeTabViewAction.paywallBannerClicked,
            is HomeTabViewAction.unsubscribe -> {
                // do nothing
            }
        }
    }

    private fun handleFloatingMenuItem(item: IFloatingButtonMenuItem, presenter: MVIPresenter<HomeTabViewState, HomeTabViewAction, HomeTabActionResult>) {
        // A menu item of another type, or an action type not matched below, causes no navigation.
        val menuButton = item as? HomeFloatingButtonMenuItem ?: return
        when (menuButton.type) {
            ContextualMenuActionType.createPrivateMatch -> openCreatePrivateMatch()
            ContextualMenuActionType.createPublicMatch -> openMatchTypeSelection(presenter)
            ContextualMenuActionType.uploadScore -> openUploadScore()
            else -> {
                // do nothing
            }
        }
    }

    /**
     * The presenter is passed in so the sheet callback, which runs whenever a choice comes back,
     * can still dispatch it.
     */
    private fun openMatchTypeSelection(presenter: MVIPresenter<HomeTabViewState, HomeTabViewAction, HomeTabActionResult>) {
        navigationManager.show(
            intentProvider.openOptionsIntent {
                // The sheet's choice goes back through the presenter as an ordinary view action,
                // rather than this class navigating directly. A choice that is not a Boolean
                // (none made) does nothing.
                (it as? Boolean)?.let { isPublic -> onMatchTypeSelected(presenter, isPublic) }

            } ?: return
            , NavigationAnimation.floatingBottom
        )
    }

    private fun onMatchTypeSelected(presenter: MVIPresenter<HomeTabViewState, HomeTabViewAction, HomeTabActionResult>, isPublic: Boolean) {
        presenter.dispatch(HomeTabViewAction.typeOfMatchCreation(isPublic))
    }

    /**
     * Example: typeOfMatchCreation(true) opens the shop intent and false opens the training
     * intent; a null from either provider method ends the call with nothing shown.
     */
    private fun openCommunityOrMatches(community: Boolean) {
        navigationManager.show((if (community) intentProvider.openShopIntent() else intentProvider.openTrainingIntent()) ?: return)
    }

    /**
     * Returns the intent it showed, or null when the provider had none; handleFloatingMenuItem
     * discards this value.
     */
    private fun openCreatePrivateMatch(): INavigationIntent? =
        intentProvider.openMatchesIntent()?.also { navigationManager.show(it) }

    private fun openUploadScore(): INavigationIntent? =
        intentProvider.openProfileIntent()?.also { navigationManager.show(it) }
}
