package com.gardator.modules.profile.menu.settingsCommon

import com.synedor.compose.icons.GardatorIcon

/**
 * An information model holding information about a settings item to add to the this screen.
 * Some settings have a missing description or just not icon, but ALL must have a label and toggle
 * switch initial state and its callback.
 */
class ProfileSettingsItem
/**
 * Create an item. The [icon] and [description] are optional. The [label] and [toggle] are mandatory.
 */(val label: String,
    val description: String? = null,
    val icon: GardatorIcon? = null,
    val toggle: Boolean,
    val action: () -> Unit
)
