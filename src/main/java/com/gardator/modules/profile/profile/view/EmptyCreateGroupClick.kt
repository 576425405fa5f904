/*
 * A no-argument click callback that dispatches startCreateGroup through the given dispatch
 * function.
 */
package com.gardator.modules.profile.profile.view

internal class EmptyCreateGroupClick(
    private val dispatch: (ProfileGroupsViewAction) -> Unit
) : () -> Unit {
    override fun invoke() = dispatch(ProfileGroupsViewAction.startCreateGroup)
}
