/*
 * Renders a group's members section: a title with a see-all action, a horizontal row of member
 * buttons, and a text shown when no followed members are found. GroupDetailsMembersView observes
 * the LiveData state. It derives the followed members and the number of members left out of the
 * row, and uses isLoading and those followed members to choose which list the row shows. Member
 * and picker buttons report taps only through the dispatch callback, as GroupDetailsViewAction
 * values. MoreMembersAvatar ends the row with a counter, and PlayerPlaceholder stands in for the
 * whole row when the members list is null.
 */
package com.gardator.community.groups.details.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.community.groups.R
import com.gardator.community.groups.details.model.GroupUserViewItem
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.avatar.avatar
import com.synedor.figma.avatar.counter
import com.synedor.figma.player.createState
import com.synedor.figma.player.defaultLevel
import com.synedor.figma.player.defaultUser
import com.synedor.figma.player.LoadingView
import com.synedor.figma.player.View
import com.synedor.figma.player.noneLevel
import com.synedor.figma.title.actionableEnder
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState

@Composable
fun GroupDetailsMembersView(
    viewState: LiveData<GroupDetailsMembersViewItem?>,
    canAddMembers: Boolean,
    isLoading: Boolean,
    dispatch: (GroupDetailsViewAction) -> Unit,
    onSeeAllClick: (() -> Unit)?,
) {
    // Recomposes on each new LiveData value; while the value is null, the whole section renders
    // nothing.
    val groupMembers by viewState.observeAsState()

    groupMembers?.also { groupMembersItem ->
        val friendsInGroup by derivedStateOf {
            // A null members list gives an empty list here, which later selects the all-members
            // branch and the empty-state text.
            groupMembersItem.members?.filter { it.following }.orEmpty()
        }

        // The subtracted count mirrors the row's own choice: followed members when not loading and
        // some exist, otherwise the full list.
        val moreMembersCount by derivedStateOf {
            // Members not shown in the row. For example, a total of 12 with 8 members in the row gives
            // 4, shown as "+4". A null list counts as 0 shown, so the whole total is used.
            groupMembersItem.totalMembersCount - (
                if (!isLoading && friendsInGroup.isNotEmpty()) friendsInGroup.size
                else groupMembersItem.members?.size ?: 0
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(space8),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = space4)
        ) {
            // The see-all action is disabled while loading, and its action checks isLoading and
            // the nullable callback again, so a tap does nothing in either case.
            Figma.Title.View(
                state = Figma.Title.Model.State.simpleState(
                    text = stringResource(R.string.D),
                    ender = Figma.Title.Model.Ender.actionableEnder(
                        text = stringResource(R.string.E),
                        isEnabled = !isLoading,
                        action = {
                            if (!isLoading && onSeeAllClick != null) {
                                onSeeAllClick()
                            }
                        }
                    )
                )
            )

            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(space16),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = space8),
            ) {
                // Empty edge items so the row spacing also applies at both ends
                item {
                    Spacer(modifier = Modifier)
                }

                // With a null members list the row holds only the leading spacer and
                // PlayerPlaceholder, with no picker, counter or trailing spacer.
                groupMembersItem.members?.also { members ->
                    if (canAddMembers) {
                        // The picker button comes first in the row, before any member.
                        item {
                            PeoplePickerButton(dispatch)
                        }
                    }

                    // Not loading with no followed members shows every member, not clickable. Not
                    // loading with followed members shows only those, clickable. While loading,
                    // every member is shown and clickable.
                    if (!isLoading) {
                        if (friendsInGroup.isEmpty()) {
                            items(members) { member ->
                                GroupUserButton(member, isClickable = false, dispatch = dispatch)
                            }
                        } else {
                            items(friendsInGroup) { friend ->
                                GroupUserButton(friend, isClickable = true, dispatch = dispatch)
                            }
                        }
                    } else {
                        items(members) { member ->
                            GroupUserButton(member, isClickable = true, dispatch = dispatch)
                        }
                    }

                    // The counter appears only when the picker is absent and the count is
                    // positive, so a total at or below the shown count adds nothing.
                    if (!canAddMembers && moreMembersCount > 0) {
                        item {
                            MoreMembersAvatar(moreMembersCount)
                        }
                    }

                    // Trailing edge item, matching the leading spacer so the end of the row keeps
                    // the same spacing.
                    item {
                        Spacer(modifier = Modifier)
                    }
                } ?: item {
                    PlayerPlaceholder(isLoading)
                }
            }

            // This also shows when the members list is null, because friendsInGroup is then empty.
            if (!isLoading && friendsInGroup.isEmpty()) {
                Text(
                    text = stringResource(R.string.B),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = space16),
                    font = fontsLocal.current.body.bodyM,
                )
            }
        }
    }
}

/**
 * Formats the count with a leading "+" into a counter avatar at a fixed 56 dp.
 */
@Composable
fun MoreMembersAvatar(moreMembersCount: Int) {
    Figma.Avatar.avatar(
        state = Figma.Avatar.Model.State.counter(count = "+$moreMembersCount"),
        size = 56.dp
    )
}

/**
 * Passes the loading flag straight through, so the same placeholder is drawn whether or not data
 * is still loading.
 */
@Composable
fun PlayerPlaceholder(isLoading: Boolean) {
    Figma.Player.LoadingView(loading = isLoading)
}

/**
 * Transparent colors, no elevation and zero padding leave only the player view visible. The button
 * still takes taps when isClickable is false but then dispatches nothing.
 */
@Composable
private fun GroupUserButton(
    groupUser: GroupUserViewItem,
    isClickable: Boolean,
    dispatch: (GroupDetailsViewAction) -> Unit,
) {
    Button(
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            disabledBackgroundColor = Color.Transparent,
        ),
        elevation = null,
        contentPadding = PaddingValues(
            all = 0.dp
        ),
        onClick = {
            if (isClickable) {
                dispatch(GroupDetailsViewAction.gotoPlayerProfile(groupUser.id))
            }
        },
    ) {
        val user = Figma.Player.Model.User.defaultUser(
            name = groupUser.fullName,
            imageUrl = groupUser.picture,
            isMe = groupUser.itsMe
        )
        // A member without a level is drawn with noneLevel rather than a default value.
        val level = groupUser.level?.let {
            Figma.Player.Model.Level.defaultLevel(value = it)
        } ?: Figma.Player.Model.Level.noneLevel()
        Figma.Player.View(
            state = Figma.Player.Model.createState(
                user = user,
                level = level
            ),
            loading = false,
            avatarOnly = false
        )
    }
}

/**
 * Each tap dispatches openPeoplePicker unconditionally. The button is drawn as a player view with
 * no image and no level, labelled from a string resource.
 */
@Composable
private fun PeoplePickerButton(dispatch: (GroupDetailsViewAction) -> Unit) {
    Button(
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            disabledBackgroundColor = Color.Transparent,
        ),
        elevation = null,
        contentPadding = PaddingValues(
            all = 0.dp
        ),
        onClick = { dispatch(GroupDetailsViewAction.openPeoplePicker) },
    ) {
        Figma.Player.View(
            state = Figma.Player.Model.createState(
                user = Figma.Player.Model.User.defaultUser(
                    name = stringResource(R.string.C),
                    imageUrl = null,
                    isMe = false
                ),
                level = Figma.Player.Model.Level.noneLevel()
            )
        )
    }
}
