/*
 * Handler that accepts any ProfileAction and discards it, doing nothing.
 */
package com.gardator.modules.profile.profile.view

import com.gardator.modules.profile.profile.model.ProfileAction

internal object IgnoreProfileAction : (ProfileAction) -> Unit {
    override operator fun invoke(action: ProfileAction) = Unit
}
