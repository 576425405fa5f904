/*
 * One menu row: a label, an optional description, an icon and the action it dispatches.
 */
package com.gardator.modules.profile.menu

import com.synedor.compose.icons.GardatorIcon

class ProfileMenuItem(
    val label: String,
    val description: String? = null,
    val icon: GardatorIcon,
    val action: ProfileMenuViewAction
)
