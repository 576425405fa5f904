/*
 * Immutable group info values; groupType pairs a string with a GardatorIcon, and description may
 * be null.
 */
package com.gardator.community.groups.details.view

import com.synedor.compose.icons.GardatorIcon

data class GroupDetailsInfoViewItem(
    val sport: String,
    val groupType: Pair<String, GardatorIcon>,
    val description: String?
)
