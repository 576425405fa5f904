/*
 * Enumerates the intents the suggestion screen can send; the three per-item actions carry a
 * UserSuggestionItem rather than a bare user.
 */
package com.gardator.common_utils.screens.userSuggestion.actions

import com.gardator.common_utils.screens.userSuggestion.model.UserSuggestionItem
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class UserSuggestionViewAction : ViewAction {
    object onLoadUsers : UserSuggestionViewAction()
    /**
     * Both the event and the navigation middleware let this action fall through to their else
     * branch.
     */
    data class onDiscardUser(val user: UserSuggestionItem) : UserSuggestionViewAction()
    data class onFollowUser(val user: UserSuggestionItem) : UserSuggestionViewAction()
    data class onOpenUser(val user: UserSuggestionItem) : UserSuggestionViewAction()
    object onSeeAllContact : UserSuggestionViewAction()
    object onAskContactPermission: UserSuggestionViewAction()
}
