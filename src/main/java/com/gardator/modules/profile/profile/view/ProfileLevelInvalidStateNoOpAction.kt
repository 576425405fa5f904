package com.gardator.modules.profile.profile.view

import com.gardator.modules.profile.profile.model.ProfileLevelAction

/**
 * No-op action dispatcher for the invalid state preview.
 */
private object ProfileLevelInvalidStateNoOpAction : (ProfileLevelAction) -> Unit {
    /**
     * Ignores every action, so taps in the invalid-state preview change nothing.
     */
    override fun invoke(action: ProfileLevelAction) = Unit
}
