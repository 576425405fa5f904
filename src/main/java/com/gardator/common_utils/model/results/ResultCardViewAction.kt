/*
 * MVI view actions a result card can emit. Every variant carries the ResultCardViewItem it came
 * from, so handlers receive the whole card.
 */
package com.gardator.common_utils.model.results

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ResultCardViewAction : ViewAction {
	/**
	 * Only selectPlayer adds a userId, naming which player on the card was chosen.
	 */
	data class selectPlayer(
		val userId: String,
		val item: ResultCardViewItem
	) : ResultCardViewAction()

	data class addResultMatch(
		val item: ResultCardViewItem
	) : ResultCardViewAction()

	data class confirmResultMatch(
		val item: ResultCardViewItem
	) : ResultCardViewAction()

	data class shareMatch(
		val item: ResultCardViewItem
	) : ResultCardViewAction()

	data class joinMatch(
		val item: ResultCardViewItem
	) : ResultCardViewAction()

	data class openChatMatch(
		val item: ResultCardViewItem
	) : ResultCardViewAction()

	data class selectMatch(
		val item: ResultCardViewItem
	) : ResultCardViewAction()
}
