/*
 * Draws the group members screen from a LiveData view state and sends every tap back through the
 * dispatcher as a GroupMembersViewAction. The list rows are chosen by state, and a snack bar is
 * laid over the list. Each person is drawn by one shared row composable, which the admin and
 * member sections both reuse.
 */
package com.gardator.community.groups.details.view.members

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.LiveData
import com.gardator.community.groups.GroupSnackBar
import com.gardator.community.groups.details.model.GroupUserViewItem
import com.synedor.compose.components.alerts.GardatorSnackBarView
import com.synedor.compose.components.alerts.GardatorSnackbarType
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.player.LoadingView
import com.synedor.figma.player.View
import com.synedor.figma.player.createState
import com.synedor.figma.player.defaultLevel
import com.synedor.figma.player.defaultUser
import com.synedor.figma.player.noneLevel
import com.synedor.figma.player.smallAvatarSize

/**
 * The members screen: admins first, then the other members, each row opening the player's
 * profile. Admins see an "add" entry (the people picker) and a menu on every other member; anyone
 * can follow a member they don't follow yet. While loading, a placeholder row is shown. The
 * composables the fragment names; the list sections use the titles of
 * GroupMembersListItems.
 */
@Composable
fun groupMembersView(
    viewState: LiveData<GroupMembersViewState>,
    dispatcher: (GroupMembersViewAction) -> Unit
) {
    // Nothing is drawn until the LiveData holds a value, and each new state recomposes the screen.
    val state = viewState.observeAsState().value ?: return
    // The Box lets the snack bar sit at the bottom centre over the list, in the loaded state only.
    // An error uses the error style and an info uses the plain one, and closing it dispatches
    // clearSnackBar.
    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = space16)) {
            // Both states start with the same title row, so the placeholder is replaced by real
            // rows under an unchanged title.
            when (state) {
                is GroupMembersViewState.loading -> {
                    item(content = GroupMembersListItems.membersTitle)
                    item(content = GroupMembersListItems.membersPlaceholder)
                }
                is GroupMembersViewState.loaded -> {
                    item(content = GroupMembersListItems.membersTitle)
                    // The add row sits between the title and the admins.
                    if (state.isAdmin) {
                        item {
                            Text(
                                text = "+",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { dispatcher(GroupMembersViewAction.openPeoplePicker) }
                                    .padding(vertical = space8),
                                font = fontsLocal.current.header.headerS
                            )
                        }
                    }
                    // Keys are prefixed by section, so a person listed both as an admin and as a
                    // member still gets two distinct keys, which LazyColumn needs. Only the row
                    // whose id equals loadingMemberId draws its avatar as loading.
                    items(state.admins, key = { "admin-" + it.id }) { admin ->
                        GroupMemberRow(admin, state.isAdmin, state.loadingMemberId == admin.id, dispatcher)
                    }
                    // With no plain members the subtitle is left out, and the list ends after the
                    // admins.
                    if (state.members.isNotEmpty()) {
                        item(content = GroupMembersListItems.membersSubtitle)
                    }
                    items(state.members, key = { "member-" + it.id }) { member ->
                        GroupMemberRow(member, state.isAdmin, state.loadingMemberId == member.id, dispatcher)
                    }
                }
            }
        }
        (state as? GroupMembersViewState.loaded)?.snackBarData?.let { snackBar ->
            GardatorSnackBarView(
                modifier = Modifier.align(Alignment.BottomCenter).padding(space16),
                text = snackBar.message,
                type = if (snackBar is GroupSnackBar.error) GardatorSnackbarType.error else GardatorSnackbarType.plain,
                onClose = { dispatcher(GroupMembersViewAction.clearSnackBar) }
            )
        }
    }
}

/**
 * The row shown while the members load.
 */
@Composable
fun GroupMembersPlaceholder() {
    // Always passes loading = true, so this row only ever shows the loading form.
    Figma.Player.LoadingView(loading = true)
}

/**
 * A tap on the row opens that player's profile, while the follow and menu marks have their own
 * click handlers. viewerIsAdmin describes the person looking at the screen, not the member shown.
 */
@Composable
private fun GroupMemberRow(
    member: GroupUserViewItem,
    viewerIsAdmin: Boolean,
    isLoading: Boolean,
    dispatcher: (GroupMembersViewAction) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { dispatcher(GroupMembersViewAction.gotoPlayerProfile(member.id)) }
            .padding(vertical = space8),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar is drawn small, with no name, because the name is drawn in the column beside
        // it. A null level falls back to noneLevel.
        Figma.Player.View(
            state = Figma.Player.Model.createState(
                user = Figma.Player.Model.User.defaultUser(
                    name = member.fullName,
                    imageUrl = member.picture,
                    isMe = member.itsMe
                ),
                level = member.level?.let { Figma.Player.Model.Level.defaultLevel(value = it) }
                    ?: Figma.Player.Model.Level.noneLevel()
            ),
            loading = isLoading,
            avatarOnly = true,
            size = Figma.Player.Model.AvatarSize.smallAvatarSize(),
            showName = false
        )
        // weight(1f) gives the name all the width the avatar and marks leave, which pushes the
        // marks to the row's end.
        Column(modifier = Modifier.weight(1f).padding(horizontal = space8)) {
            Text(text = member.fullName, font = fontsLocal.current.body.bodyM)
        }
        // The follow mark is hidden on your own row and for anyone you already follow. It always
        // dispatches follow(true, id), never an unfollow.
        if (!member.itsMe && !member.following) {
            Text(
                text = "+",
                modifier = Modifier
                    .clickable { dispatcher(GroupMembersViewAction.follow(true, member.id)) }
                    .padding(space8),
                font = fontsLocal.current.body.bodyM
            )
        }
        // The menu needs both an admin viewer and a row that isn't the viewer, so admins get no
        // menu on themselves.
        if (viewerIsAdmin && !member.itsMe) {
            Text(
                text = "⋯",
                modifier = Modifier
                    .clickable { dispatcher(GroupMembersViewAction.openMemberMenu(member.id)) }
                    .padding(space8),
                font = fontsLocal.current.body.bodyM
            )
        }
    }
}
