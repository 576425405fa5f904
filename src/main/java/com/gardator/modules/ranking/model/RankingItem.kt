/*
 * Selectable entry holding an arbitrary payload with its label and icon.
 */
package com.gardator.modules.ranking.model

data class RankingItem(val data: Any, val name: String, val icon: Int, val selected: Boolean = false)
