package com.gardator.modules.profile.menu

/**
 * A titled group of menu items.
 */
class ProfileMenuSection(
    val title: String,
    val items: List<ProfileMenuItem>
)
