/*
 * Drives the group members screen, where the member lists, the search query and the admin flag
 * live in the interactor rather than in the view state. performAction mutates or reloads the
 * interactor and then reports updateMembersList, and reduce rebuilds the loaded state by reading
 * the interactor again. Every interactor change must therefore finish before that result is
 * reported. Other results only patch a loaded state: the loading marker on one member and the
 * snack bar.
 */
package com.gardator.community.groups.details.presenter

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.GroupRole
import com.gardator.common_utils.model.ContactSelection
import com.gardator.community.groups.GroupDialog
import com.gardator.community.groups.GroupError
import com.gardator.community.groups.GroupSnackBar
import com.gardator.community.groups.R
import com.gardator.community.groups.details.view.members.GroupMembersActionResult
import com.gardator.community.groups.details.view.members.GroupMembersViewAction
import com.gardator.community.groups.details.view.members.GroupMembersViewState
import com.gardator.community.groups.details.view.members.MembersActions
import com.gardator.community.groups.interactor.IGroupMembersInteractor
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.Context

class GroupMembersPresenter(
    private val interactor: IGroupMembersInteractor
) : MVIPresenter<
        GroupMembersViewState,
        GroupMembersViewAction,
        GroupMembersActionResult
        >(
        initialState = GroupMembersViewState.loaded(
            admins = interactor.getSelectedMembers(),
            members = interactor.getMembers(),
            filterQuery = null,
            isAdmin = interactor.isAdmin(),
            loadingMemberId = null,
            snackBarData = null
        )
) {

    override fun performAction(
        action: GroupMembersViewAction,
        results: (GroupMembersActionResult) -> Unit
    ) {
        if (action is MembersActions) {
            when (action) {
                is GroupMembersViewAction.onAppear -> interactor.loadMembers().onFulfilled {
                    results(GroupMembersActionResult.updateMembersList)
                }
                is GroupMembersViewAction.filterByName -> {
                    // The query is stored on the interactor before reporting, because reduce reads
                    // filterQuery and the filtered lists back from it.
                    interactor.searchQuery = action.filterString
                    results(GroupMembersActionResult.updateMembersList)
                }
                is GroupMembersViewAction.follow -> {
                    // The member is marked as loading first. A true flag then calls addMember and
                    // a false flag calls promoteMember, and in both cases the members are reloaded
                    // afterwards.
                    results(GroupMembersActionResult.showLoadingMember(memberId = action.userId))
                    val promise = if (action.flag)
                        interactor.addMember(Id(action.userId))
                    else
                        interactor.promoteMember(Id(action.userId))
                    promise
                        .flatMap { interactor.loadMembers() }
                        .onFulfilled {
                            results(GroupMembersActionResult.updateMembersList)
                        }
                        .fail {
                            // The list update comes first so loadingMemberId is reset to null, and
                            // the error result then sets the snack bar on that fresh state. The
                            // message falls back to a string resource when the exception has none.
                            results(GroupMembersActionResult.updateMembersList)
                            results(GroupMembersActionResult.error(it.message ?: Context.getString2(R.string.i0)))
                        }
                }
                is GroupMembersViewAction.addMembers -> {
                    addMembers(action.selected, results)
                }
                is GroupMembersViewAction.removeUser -> results(GroupMembersActionResult.info(infoMessage = Context.getString2(R.string.l)))
                is GroupMembersViewAction.clearSnackBar -> results(GroupMembersActionResult.clearSnackBar)
            }
        }
    }

    override fun reduce(
        currentViewState: GroupMembersViewState,
        result: GroupMembersActionResult
    ): GroupMembersViewState {
        // updateMembersList replaces the whole state from the interactor and clears the loading
        // marker but carries over any snack bar. The other results only copy a loaded state and
        // return any other state unchanged.
        return when (result) {
            is GroupMembersActionResult.updateMembersList -> GroupMembersViewState.loaded(
                admins = interactor.getSelectedMembers(),
                members = interactor.getMembers(),
                filterQuery = interactor.searchQuery,
                isAdmin = interactor.isAdmin(),
                loadingMemberId = null,
                snackBarData = (currentViewState as? GroupMembersViewState.loaded)?.snackBarData
            )
            is GroupMembersActionResult.showLoadingMember -> (currentViewState as? GroupMembersViewState.loaded)?.copy(loadingMemberId = result.memberId)
                ?: currentViewState
            is GroupMembersActionResult.error -> (currentViewState as? GroupMembersViewState.loaded)?.copy(snackBarData = GroupSnackBar.error(result.errorMessage)) ?: currentViewState
            is GroupMembersActionResult.info -> (currentViewState as? GroupMembersViewState.loaded)?.copy(snackBarData = GroupSnackBar.info(result.infoMessage)) ?: currentViewState
            is GroupMembersActionResult.clearSnackBar -> (currentViewState as? GroupMembersViewState.loaded)?.copy(snackBarData = null) ?: currentViewState
        }
    }

    // Selections without a contact userId are dropped before the interactor call.
    private fun addMembers(selected: List<ContactSelection>, actionResults: (GroupMembersActionResult) -> Unit) {
        val members = selected.mapNotNullCatching {
            toContactPair(it)
        }
        interactor.addMembers(members).onFulfilled {
            // Clears the filter, reloads the members and re-dispatches filterByName with null, so
            // the list shows every member, the new ones included.
            interactor.searchQuery = null
            interactor.loadMembers().onFulfilled {
                this.dispatch(GroupMembersViewAction.filterByName(interactor.searchQuery))
            }
        }.fail {
            val isMaxMembersError =
                (it as? AnemoneException.network)?.serverMessage?.status == GroupError.MAX_MEMBERS_ERROR.value
            // On the member-limit status no result is reported; a limit action and then a dialog
            // action are dispatched. Other failures show an error snack bar with the same fallback
            // text as follow.
            if (isMaxMembersError) {
                this.dispatch(GroupMembersViewAction.membersLimitReached)
                this.dispatch(GroupMembersViewAction.showDialog(
                    GroupDialog.membersLimitReached(
                        title = Context.getString2(R.string.z),
                        message = Context.getString2(R.string.y),
                        buttonLabel = Context.getString2(R.string.k0)
                    )
                ))
            } else
                actionResults(GroupMembersActionResult.error(it.message ?: Context.getString2(R.string.i0)))
        }
    }

    // Every added contact becomes GroupRole.member, and a selection with no contact or userId
    // yields null.
    private fun toContactPair(selection: ContactSelection): Pair<Id, GroupRole>? {
        val id = selection.contact?.userId ?: return null
        return Pair(id, GroupRole.member)
    }
}
