/*
 * Per-tab data: label count, whether this tab is shown, and load status.
 */
package com.gardator.modules.social.profile.view

data class SocialProfileFollowersSectionState(
    val count: Int,
    val isSelected: Boolean,
    val status: SocialProfileFollowersSectionStateStatus
)
