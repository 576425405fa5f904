/*
 * Holds what the suggestion screen renders: a flag per item type, plus loading and see-all
 * switches that start off.
 */
package com.gardator.common_utils.screens.userSuggestion.actions

import com.gardator.common_utils.screens.userSuggestion.model.UserSuggestionItemType
import com.gardator.mozart.architecture.mvi.ViewState

data class UserSuggestionViewState(
    val items: Map<UserSuggestionItemType, Boolean>,
    val isLoading: Boolean = false,
    val seeAllEnabled: Boolean = false,
) : ViewState
