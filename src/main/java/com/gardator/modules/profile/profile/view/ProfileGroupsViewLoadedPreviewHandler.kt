/*
 * Action handler that ignores every action it receives.
 */
package com.gardator.modules.profile.profile.view

internal object ProfileGroupsViewLoadedPreviewHandler : (ProfileGroupsViewAction) -> Unit {
    override fun invoke(viewAction: ProfileGroupsViewAction) = Unit
}
