/*
 * Turns a follow tap on the suggestion screen into an app-wide follow event, and lets every other
 * action pass without effect. The middleware reads the tapped item's payload. Only when that
 * payload is a User does it post an event. The event carries the source string given at
 * construction, the current session value as follower and the user's id as followee.
 */
package com.gardator.common_utils.screens.userSuggestion.middleware

import com.dalsatia.model.people.User
import com.dalsatia.service.IUserService
import com.gardator.common_utils.event.CommonEvent
import com.gardator.common_utils.screens.userSuggestion.actions.UserSuggestionActionResult
import com.gardator.common_utils.screens.userSuggestion.actions.UserSuggestionViewAction
import com.gardator.common_utils.screens.userSuggestion.actions.UserSuggestionViewState
import com.gardator.common_utils.screens.userSuggestion.model.UserSuggestionItem
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

internal class UserSuggestionEventMiddleware(
    private val appEventManager: IAppEventManager,
    private val userService: IUserService,
    private val fromSource: String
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
            is UserSuggestionViewAction.onFollowUser -> publishFollowEvent(action.user)
            else -> Unit
        }
    }

    private fun publishFollowEvent(user: UserSuggestionItem) {
        val data = user.data
        // Items whose payload is not a User are skipped, so no event is posted for them.
        if(data is User) {
            val followeeId = data.id
            // The session value is read when the event is built, so the follower is whoever holds
            // the session at the moment of the tap.
            appEventManager.post(
                CommonEvent.userFollowed(
                    from = fromSource,
                    followerId = userService.observeUserSession().value,
                    followeeId = followeeId,
                )
            )
        }
    }


}
