/*
 * Fetches all groups through the interactor and keeps the row list in step with the interactor's
 * selection. A loadGroups action starts an asynchronous fetch, and its success or failure is
 * turned into a result. A toggleGroup action casts the row back to its Group and emits a toggle
 * result. The reducer maps groups to rows and marks a row selected when the interactor's selected
 * groups contain that group. For a toggle, it changes the interactor's selection first and then
 * rebuilds the rows.
 */
package com.gardator.modules.match.presenter.share.share

import com.dalsatia.model.groups.Group
import com.gardator.modules.match.interactor.share.ShareMatchUsersListInteractor
import com.gardator.mozart.architecture.mvi.MVIPresenter

class ShareMatchUsersListGroupsPresenter(
	private val interactor : ShareMatchUsersListInteractor
) : MVIPresenter<ShareMatchUsersListGroupsViewState, ShareMatchUsersListGroupsViewAction, ShareMatchUsersListGroupsActionResult>(
	ShareMatchUsersListGroupsViewState.loading
) {
	override fun performAction(
		action : ShareMatchUsersListGroupsViewAction,
		results : (results : ShareMatchUsersListGroupsActionResult) -> Unit
	) {
		when (action) {
			is ShareMatchUsersListGroupsViewAction.toggleGroup -> {
				// A row whose data is not a Group is dropped without emitting any result.
				val item = (action.item.data as? Group) ?: return

				results.invoke(
					ShareMatchUsersListGroupsActionResult.toggleGroup(group = item)
				)
			}
			ShareMatchUsersListGroupsViewAction.loadGroups -> {
				interactor.fetchAllGroups()
					.onFulfilled { groups -> onGroupsLoaded(results = results, groups = groups) }
					.fail { e -> onLoadFailed(results = results, e = e) }
			}
		}
	}

	private fun onGroupsLoaded(
		results : (results : ShareMatchUsersListGroupsActionResult) -> Unit,
		groups : List<Group>
	) {
		results.invoke(ShareMatchUsersListGroupsActionResult.loadedGroups(groups = groups))
	}

	private fun onLoadFailed(
		results : (results : ShareMatchUsersListGroupsActionResult) -> Unit,
		e : Exception
	) {
		results.invoke(ShareMatchUsersListGroupsActionResult.loadFailed)
	}

	fun toGroupItem(group : Group) = ShareMatchUsersListGroupItem(
		data = group,
		isSelected = interactor.getSelectedGroups().contains(group),
		name = group.name,
		picture = group.picture,
		membersCount = group.totalMembersCount
	)

	override fun reduce(
		currentViewState : ShareMatchUsersListGroupsViewState,
		result : ShareMatchUsersListGroupsActionResult
	): ShareMatchUsersListGroupsViewState {
		return when (result) {
			is ShareMatchUsersListGroupsActionResult.loadedGroups -> {
				ShareMatchUsersListGroupsViewState.loaded(
					groups = result.groups.map { toGroupItem(group = it) }
				)
			}
			ShareMatchUsersListGroupsActionResult.loadFailed -> {
				// A failure keeps any rows already shown. From the initial loading state, it moves
				// to an empty loaded list so the screen leaves loading.
				when (currentViewState) {
					ShareMatchUsersListGroupsViewState.loading ->
						ShareMatchUsersListGroupsViewState.loaded(groups = listOf())
					is ShareMatchUsersListGroupsViewState.loaded ->
						ShareMatchUsersListGroupsViewState.loaded(groups = currentViewState.groups)
				}
			}
			is ShareMatchUsersListGroupsActionResult.toggleGroup -> {
				// The selection changes inside reduce, before the rows are rebuilt, so isSelected
				// already reflects the toggle. The rows come from the interactor's latest group
				// results, or from an empty list when those hold no value.
				interactor.toggleGroup(group = result.group)

				ShareMatchUsersListGroupsViewState.loaded(
					groups = (interactor.getGroupResults().value ?: listOf()).map { toGroupItem(group = it) }
				)
			}
		}
	}
}
