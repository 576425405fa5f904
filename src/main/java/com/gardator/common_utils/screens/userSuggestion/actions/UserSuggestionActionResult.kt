/*
 * Lists the three results the suggestion screen's actions can yield: start loading, drop one user,
 * or replace the whole map from item type to flag.
 */
package com.gardator.common_utils.screens.userSuggestion.actions

import com.dalsatia.model.people.User
import com.gardator.common_utils.screens.userSuggestion.model.UserSuggestionItemType
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class UserSuggestionActionResult : ActionResult {
    object showLoading : UserSuggestionActionResult()
    data class removedUser(val user: User) : UserSuggestionActionResult()
    data class updateView(val items: Map<UserSuggestionItemType, Boolean>) : UserSuggestionActionResult()
}
