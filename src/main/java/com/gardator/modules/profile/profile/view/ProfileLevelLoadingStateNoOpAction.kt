package com.gardator.modules.profile.profile.view

import com.gardator.modules.profile.profile.model.ProfileLevelAction

/**
 * No-op action dispatcher for the loading state preview.
 */
private object ProfileLevelLoadingStateNoOpAction : (ProfileLevelAction) -> Unit {
    /**
     * Ignores every action, so taps in the loading-state preview change nothing.
     */
    override fun invoke(action: ProfileLevelAction) = Unit
}
