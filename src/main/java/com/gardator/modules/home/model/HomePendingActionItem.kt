package com.gardator.modules.home.model

/**
 * Data is typed Any, so readers must cast it themselves.
 */
data class HomePendingActionItem(
	val id: String,
	val data: Any,
	val descriptionValues: Pair<Int, String>,
	val actionType: HomePendingActionItemActionType
)
