package com.gardator.common_utils.screens.userSuggestion

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.common_utils.screens.userSuggestion.actions.UserSuggestionViewAction
import com.gardator.common_utils.screens.userSuggestion.actions.UserSuggestionViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

/**
 * The type arguments tie this screen to UserSuggestionViewState and UserSuggestionViewAction.
 */
class UserSuggestionFragment : ComposeFragment<UserSuggestionViewState, UserSuggestionViewAction>() {

    /**
     * Rendering is handed to UserSuggestionView, which gets the LiveData and the dispatcher
     * unchanged.
     */
    @Composable
    override fun setupContent(
        viewState: LiveData<UserSuggestionViewState>,
        dispatcher: (UserSuggestionViewAction) -> Unit
    ) = UserSuggestionView(viewState, dispatcher)

}
