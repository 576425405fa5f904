package com.gardator.modules.profile.menu.settingsCommon

/**
 * An information model that defines a section to add to this settings screen.
 * Every section will have a [title] and a collection of [items] our list.
 */
class ProfileSettingsSection
/**
 * Create a section to add to the settings screen.
 */(val title: String,
    val items: List<ProfileSettingsItem>)
