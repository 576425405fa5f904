/*
 * Drives a groups section through an MVI presenter: a loadGroups action emits a loading or
 * refreshing result, asks groupsService for the groups of User.me, and emits an empty, ended or
 * error result when the fetch settles. reduce builds each new view state from the result alone,
 * without reading the current state, so the last emitted result decides what is shown. Group
 * models become GroupCardItem values through a top-level mapper at the end of the file.
 */
package com.gardator.modules.profile.profile.presenter

import com.dalsatia.model.groups.Group
import com.dalsatia.model.people.User
import com.dalsatia.service.IGroupsService
import com.gardator.common_utils.views.GroupCardItem
import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsActionResult
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsViewAction
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.getString

class ProfileGroupsPresenter(
        private val groupsService: IGroupsService
) : MVIPresenter<ProfileGroupsViewState, ProfileGroupsViewAction, ProfileGroupsActionResult>(ProfileGroupsViewState.loading(false)) {

    /**
     * Only loadGroups is handled; any other action is ignored and emits nothing.
     */
    override fun performAction(action: ProfileGroupsViewAction, stateEmitter: (ProfileGroupsActionResult) -> Unit) {
        if (action is ProfileGroupsViewAction.loadGroups) {
            fetchGroups(action.refreshing, stateEmitter)
        }
    }

    /**
     * The refreshing flag survives only through the result type: loading maps to loading(false)
     * and refreshing to loading(true), which lets the view tell a first load from a refresh.
     */
    override fun reduce(currentViewState: ProfileGroupsViewState, result: ProfileGroupsActionResult): ProfileGroupsViewState {
        return when (result) {
            is ProfileGroupsActionResult.loading -> ProfileGroupsViewState.loading(false)
            is ProfileGroupsActionResult.refreshing -> ProfileGroupsViewState.loading(true)
            is ProfileGroupsActionResult.error -> ProfileGroupsViewState.error(result.errorMessage)
            is ProfileGroupsActionResult.ended -> ProfileGroupsViewState.loaded(
                result.sectionTitle,
                result.groups
            )
            is ProfileGroupsActionResult.empty -> ProfileGroupsViewState.empty(
                result.sectionTitle,
                result.title,
                result.message,
                result.buttonText
            )
        }
    }

    private fun fetchGroups(refreshing: Boolean, stateEmitter: (ProfileGroupsActionResult) -> Unit) {
        // The progress result is emitted before the request is made, so it always comes ahead of
        // the outcome result.
        stateEmitter(if (refreshing) ProfileGroupsActionResult.refreshing else ProfileGroupsActionResult.loading)
        groupsService.fetchGroups(User.me)
            .onFulfilled { groups -> groups.onGroupsFetched(stateEmitter) }
            .fail { exception -> exception.onGroupsFetchFailed(stateEmitter) }
    }

    private fun List<Group>.onGroupsFetched(stateEmitter: (ProfileGroupsActionResult) -> Unit) {
        val sectionTitle = getString(R.string.X0)
        when {
            // An empty list gives the empty result, with its own title, message and button text,
            // instead of an ended result with no cards; both branches share the same section
            // title.
            isEmpty() -> stateEmitter(
                ProfileGroupsActionResult.empty(
                    sectionTitle,
                    getString(R.string.W0),
                    getString(R.string.V0),
                    getString(R.string.U0)
                )
            )
            else -> stateEmitter(
                ProfileGroupsActionResult.ended(
                    sectionTitle,
                    map { it.toGroupCardItem() }
                )
            )
        }
    }

    private fun Exception.onGroupsFetchFailed(stateEmitter: (ProfileGroupsActionResult) -> Unit) {
        stateEmitter(ProfileGroupsActionResult.error(localizedMessage))
    }
}

/**
 * The id is unwrapped from groupId.value, and membersCount comes from totalMembersCount.
 */
private fun Group.toGroupCardItem() = GroupCardItem(
        id = groupId.value,
        name = name,
        picture = picture,
        membersCount = totalMembersCount
    )
