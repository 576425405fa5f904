/*
 * A dispatch function that ignores every action it receives and does nothing.
 */
package com.gardator.modules.profile.profile.view

internal object EmptyPreviewDispatch : (ProfileGroupsViewAction) -> Unit {
    override fun invoke(action: ProfileGroupsViewAction) {}
}
