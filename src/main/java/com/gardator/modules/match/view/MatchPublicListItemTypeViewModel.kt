/*
 * Holds a MatchPublicListItemType together with its section and row indices.
 */
package com.gardator.modules.match.view

import com.gardator.modules.match.model.MatchPublicListItemType

data class MatchPublicListItemTypeViewModel(
    val sectionIndex: Int,
    val rowIndex: Int,
    val item: MatchPublicListItemType,
)
