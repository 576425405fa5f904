package com.gardator.modules.profile.profile.view

import com.gardator.modules.profile.profile.model.ProfileLevelAction

/**
 * Click handler of the level card that asks for the explanation dialog.
 */
internal class ProfileLevelCardShowExplanationClick(
    private val dispatchAction: (action: ProfileLevelAction) -> Unit
) : () -> Unit {
    /**
     * Each call dispatches showExplanationDialog exactly once. The handler keeps no state beyond
     * the dispatcher it was given.
     */
    override fun invoke() {
        dispatchAction(ProfileLevelAction.showExplanationDialog)
    }
}
