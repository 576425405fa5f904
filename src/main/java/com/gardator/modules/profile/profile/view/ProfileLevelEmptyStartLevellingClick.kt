package com.gardator.modules.profile.profile.view

import com.gardator.modules.profile.profile.model.ProfileLevelAction

/**
 * Click handler of the empty level view that starts the levelling.
 */
internal class ProfileLevelEmptyStartLevellingClick(
    private val dispatchAction: (action: ProfileLevelAction) -> Unit
) : () -> Unit {
    /**
     * Each call dispatches startLevelling exactly once. The handler keeps no state beyond the
     * dispatcher it was given.
     */
    override fun invoke() {
        dispatchAction(ProfileLevelAction.startLevelling)
    }
}
