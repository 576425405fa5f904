package com.gardator.modules.profile.profile.view

import com.gardator.modules.profile.profile.model.ProfileLevelAction

/**
 * No-op action dispatcher for the level view preview.
 */
private object ProfileLevelPreviewNoOpAction : (ProfileLevelAction) -> Unit {
    /**
     * Ignores every action, so taps in the level preview change nothing.
     */
    override fun invoke(action: ProfileLevelAction) = Unit
}
