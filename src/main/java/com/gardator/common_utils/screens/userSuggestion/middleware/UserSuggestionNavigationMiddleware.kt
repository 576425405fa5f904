/*
 * Maps the open-user and see-all actions to navigation, and ignores every other action. Each path
 * asks a factory passed at construction for an intent. It hands the intent to the navigation
 * manager only when one comes back. Opening a user also needs the item's payload to be a User.
 */
package com.gardator.common_utils.screens.userSuggestion.middleware

import com.dalsatia.model.people.User
import com.gardator.common_utils.screens.userSuggestion.actions.UserSuggestionActionResult
import com.gardator.common_utils.screens.userSuggestion.actions.UserSuggestionViewAction
import com.gardator.common_utils.screens.userSuggestion.actions.UserSuggestionViewState
import com.gardator.common_utils.screens.userSuggestion.model.UserSuggestionItem
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

/**
 * Either factory may return null to mean there is nothing to show. The see-all factory may itself
 * be null, which makes see-all do nothing.
 */
internal class UserSuggestionNavigationMiddleware(
    private val navigationManager: INavigationManager,
    private val openPlayerDetail: (User) -> INavigationIntent?,
    private val openAllSuggestions: (() -> INavigationIntent?)?
) : MVIMiddleware<
    UserSuggestionViewState,
    UserSuggestionViewAction,
    UserSuggestionActionResult
    >() {


    override fun onAction(
        action: UserSuggestionViewAction,
        presenter: MVIPresenter<
            UserSuggestionViewState,
            UserSuggestionViewAction,
            UserSuggestionActionResult
            >
    ) {
        when(action){
            is UserSuggestionViewAction.onOpenUser ->  navigateToPlayerDetail(action.user)
            // onSeeAllContact is an object, so it matches by equality with no is check.
            UserSuggestionViewAction.onSeeAllContact -> navigateToAllSuggestions()
            else -> Unit
        }

    }

    // Public, so callers can use it directly. A payload that is not a User, or a null intent, ends
    // without navigation.
    fun navigateToPlayerDetail(item: UserSuggestionItem) {
        val data = item.data
        if(data is User) {
            val intent = openPlayerDetail(data)
            if (intent != null) {
                navigationManager.show(intent)
            }
        }
    }

    private fun navigateToAllSuggestions() {
        val intent = openAllSuggestions?.invoke()
        if (intent != null) {
            navigationManager.show(intent)
        }
    }

}
