/*
 * Fetches groups through the interactor and turns them into selectable rows. performAction emits
 * loadedGroups or loadFailed once the async fetch settles, or turns a tapped row back into its
 * Group. Reduce then builds the next state. Selection is held by the interactor rather than the
 * rows, and each row reads isSelected from interactor.selectedGroups when it is mapped, so the
 * rows must be rebuilt after every selection change.
 */
package com.gardator.modules.match.presenter.share

import com.dalsatia.model.groups.Group
import com.gardator.modules.match.interactor.share.ShareMatchUsersListInteractor
import com.gardator.mozart.architecture.mvi.MVIPresenter

class ShareMatchUsersListGroupsPresenter(
    private val interactor: ShareMatchUsersListInteractor
) : MVIPresenter<
        ShareMatchUsersListGroupsViewState,
        ShareMatchUsersListGroupsViewAction,
        ShareMatchUsersListGroupsActionResult>(
    initialState = ShareMatchUsersListGroupsViewState.loading
) {

    override fun performAction(
        action: ShareMatchUsersListGroupsViewAction,
        results: (result: ShareMatchUsersListGroupsActionResult) -> Unit
    ) {
        when (action) {
            is ShareMatchUsersListGroupsViewAction.loadGroups ->
                interactor.fetchGroups()
                    .onFulfilled { groups ->
                        results(ShareMatchUsersListGroupsActionResult.loadedGroups(groups))
                    }
                    .fail { results(ShareMatchUsersListGroupsActionResult.loadFailed) }

            is ShareMatchUsersListGroupsViewAction.toggleGroup -> {
                // A row whose data is not a Group is dropped silently, and no result is emitted.
                val group = action.item.data as? Group ?: return
                results(ShareMatchUsersListGroupsActionResult.toggleGroup(group))
            }
        }
    }

    /**
     * A failed load never shows an error. From loading it gives an empty loaded list, and from
     * loaded it keeps the groups already on screen.
     */
    override fun reduce(
        currentViewState: ShareMatchUsersListGroupsViewState,
        result: ShareMatchUsersListGroupsActionResult
    ): ShareMatchUsersListGroupsViewState =
        when (result) {
            is ShareMatchUsersListGroupsActionResult.loadedGroups ->
                ShareMatchUsersListGroupsViewState.loaded(
                    groups = result.groups.map { group -> mapGroupItem(group) }
                )

            is ShareMatchUsersListGroupsActionResult.loadFailed ->
                when (currentViewState) {
                    is ShareMatchUsersListGroupsViewState.loading ->
                        ShareMatchUsersListGroupsViewState.loaded(emptyList())

                    is ShareMatchUsersListGroupsViewState.loaded ->
                        ShareMatchUsersListGroupsViewState.loaded(currentViewState.groups)
                }

            is ShareMatchUsersListGroupsActionResult.toggleGroup -> {
                // The selection change happens inside reduce rather than performAction, so reduce
                // has a side effect on the interactor.
                interactor.toggleGroup(result.group)

                // Rows are rebuilt from the interactor's latest group list rather than from the
                // current state, and a null value gives an empty list. Every row re-reads its
                // selection.
                ShareMatchUsersListGroupsViewState.loaded(
                    groups = interactor.groupsObservable.value
                        .orEmpty()
                        .map { mapGroupItem(it) }
                )
            }
        }

    /**
     * Membership in selectedGroups uses Group's equality, so whether a row shows as selected
     * depends on how Group defines equals.
     */
    fun mapGroupItem(group: Group): ShareMatchUsersListGroupItem =
        ShareMatchUsersListGroupItem(
            data = group,
            isSelected = group in interactor.selectedGroups,
            name = group.name,
            picture = group.picture,
            membersCount = group.totalMembersCount
        )
}
