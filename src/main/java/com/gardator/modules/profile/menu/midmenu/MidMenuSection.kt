/*
 * One menu group: an optional title above an ordered list of rows.
 */
package com.gardator.modules.profile.menu.midmenu

data class MidMenuSection(
    val sectionTitle: String? = null,
    val items: List<IMidMenuItem>
)
