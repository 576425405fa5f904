/*
 * Models the group members screen state as a singleton loading case without data, or a loaded case
 * holding separate admin and member lists, an optional filter query, an admin flag, a pending
 * member id and a snackbar.
 */
package com.gardator.community.groups.details.view.members

import com.gardator.community.groups.GroupSnackBar
import com.gardator.community.groups.details.model.GroupUserViewItem
import com.gardator.mozart.architecture.mvi.ViewState

sealed class GroupMembersViewState: ViewState {
    object loading: GroupMembersViewState()
    data class loaded(
        val admins: List<GroupUserViewItem>,
        val members: List<GroupUserViewItem>,
        val filterQuery: String?,
        val isAdmin: Boolean,
        val loadingMemberId: String?,
        val snackBarData: GroupSnackBar?
    ) : GroupMembersViewState() {

    }
}
