package com.gardator.modules.profile.profile.view

import com.gardator.modules.profile.profile.model.ProfileLevelAction

/**
 * No-op action dispatcher for the empty state preview.
 */
private object ProfileLevelEmptyStateNoOpAction : (ProfileLevelAction) -> Unit {
    /**
     * Ignores every action, so taps in the empty-state preview change nothing.
     */
    override fun invoke(action: ProfileLevelAction) = Unit
}
