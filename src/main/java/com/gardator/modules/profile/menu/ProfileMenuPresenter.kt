/*
 * Keeps the menu's view state in step with the user service. The initial state maps the service's
 * current user. A userDataChanged action re-reads that user and emits it as a result, and reduce
 * maps it into the next state through the same mapping.
 */
package com.gardator.modules.profile.menu

import com.dalsatia.service.IUserService
import com.gardator.mozart.architecture.mvi.MVIPresenter

class ProfileMenuPresenter(
    private val userService: IUserService,
    private val mapping: IProfileMenuMapping
): MVIPresenter<ProfileMenuViewState, ProfileMenuViewAction, ProfileMenuActionResult>(
    initialState = ProfileMenuViewState(user = mapping.map(userService.user.value))
) {
    override fun performAction(
        action: ProfileMenuViewAction,
        results: (ProfileMenuActionResult) -> Unit
    ) {
        // Only userDataChanged yields a result; every other action ends here and leaves the state
        // unchanged.
        when (action) {
            is ProfileMenuViewAction.userDataChanged -> {
                // Reads the user when the action is handled, so the result holds the service's
                // value at that moment.
                results(ProfileMenuActionResult.userDataChanged(userService.user.value))
            }
            else -> {}
        }
    }

    override fun reduce(
        currentViewState: ProfileMenuViewState,
        result: ProfileMenuActionResult
    ): ProfileMenuViewState {
        return when (result) {
            is ProfileMenuActionResult.userDataChanged -> {
                // Uses the same mapping as the initial state, so both paths fill a missing user
                // with the same defaults.
                currentViewState.copy(user = mapping.map(result.user))
            }
        }
    }
}
