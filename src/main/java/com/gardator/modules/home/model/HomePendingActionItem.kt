/*
 * Pairs a pending action's payload and action type with description parts that describe turns into
 * display text.
 */
package com.gardator.modules.home.model

import com.gardator.foundation.extension.toTuple2
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString

data class HomePendingActionItem(
	val id: String,
	val data: Any,
	val descriptionValues: Pair<Int?, String?>,
	val actionType: HomePendingActionItemActionType
)

/**
 * Prefers the Int key formatted with the string when both exist, then the Int key alone, then the
 * raw string, and otherwise an empty string.
 */
fun HomePendingActionItem.describe(): String =
    (toTuple2(descriptionValues.first, descriptionValues.second)?.let {
        getFormattedString(
            it.first,
            it.second
        )
    } ?: descriptionValues.first?.let { getString(it) } ?: descriptionValues.second) ?: ""
