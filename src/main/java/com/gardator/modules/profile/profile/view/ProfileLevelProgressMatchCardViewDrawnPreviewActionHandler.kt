/*
 * Gives a preview a (ProfileLevelProgressAction) -> Unit that drops every action, and private
 * makes it usable only in this file.
 */
package com.gardator.modules.profile.profile.view

import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction

// No-op action handler for the preview
private object ProfileLevelProgressMatchCardViewDrawnPreviewActionHandler :
    (ProfileLevelProgressAction) -> Unit {

    override fun invoke(action: ProfileLevelProgressAction) {
    }
}
