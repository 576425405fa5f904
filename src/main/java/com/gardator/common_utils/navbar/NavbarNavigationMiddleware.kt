package com.gardator.common_utils.navbar

import com.gardator.common_utils.navbar.model.NavbarActionResult
import com.gardator.common_utils.navbar.model.NavbarViewAction
import com.gardator.common_utils.navbar.model.NavbarViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

/**
 * Opens the screen behind each button of the bar: the inbox, the menu and the people search. The
 * intents are built when tapped; a null intent opens nothing.
 */
class NavbarNavigationMiddleware(
    private val navigationManager: INavigationManager,
    private val inboxIntent: () -> INavigationIntent?,
    private val menuIntent: () -> INavigationIntent?,
    private val peopleIntent: () -> INavigationIntent? = { null }
) : MVIMiddleware<NavbarViewState, NavbarViewAction, NavbarActionResult>() {

    override fun onAction(
        action: NavbarViewAction,
        presenter: MVIPresenter<NavbarViewState, NavbarViewAction, NavbarActionResult>
    ) {
        val intent = when (action) {
            is NavbarViewAction.inboxTapped -> inboxIntent()
            is NavbarViewAction.menuTapped -> menuIntent()
            is NavbarViewAction.playerSearchBarTapped -> peopleIntent()
            else -> null
        }
        intent?.let { navigationManager.show(it) }
    }
}
