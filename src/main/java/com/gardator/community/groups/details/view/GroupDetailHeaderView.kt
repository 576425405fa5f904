/*
 * Renders the group detail header from a LiveData of GroupDetailsHeaderViewItem. It shows the
 * title, the member count and, for non-members, a count of followed members, next to a
 * join-request button, with a divider underneath. All displayed data comes from the observed item.
 * The only output is the dispatch callback, which receives a requestToJoin action when the button
 * is clicked.
 */
package com.gardator.community.groups.details.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData

import com.gardator.community.groups.R
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.Gardator

@Composable
fun GroupDetailHeader(
    viewState: LiveData<GroupDetailsHeaderViewItem>,
    dispatch: (GroupDetailsViewAction) -> Unit
) {
    // observeAsState is given no initial value, so item is null until the LiveData emits; reading
    // the value here makes the composable recompose on each new emission.
    val item = viewState.observeAsState().value

    // While item is null nothing is drawn, not even the divider.
    item ?: return

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(space16)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = space16),
            horizontalArrangement = Arrangement.spacedBy(space8),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width left after the button, so the button
            // keeps its own width at the end of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(space4)
            ) {
                Text(
                    text = item.title,
                    font = fontsLocal.current.button.buttonM,
                )

                // The count and the localized label are joined with a space, e.g. a membersCount
                // of 12 gives "12 " followed by the members string.
                Text(
                    text = "${item.membersCount} ${stringResource(id = R.string.members)}",
                    font = fontsLocal.current.bodyLink.bodyLinkM,
                )

                // All three checks are needed: null or 0 hides the line, and so does joined
                // status; e.g. a followedCount of 3 with pending status shows it, while 3 with
                // joined status does not.
                if (item.followedCount != null && item.followedCount > 0 && item.memberStatus != GroupMemberStatus.joined) {
                    Text(
                        color = solidColorsLocal.current.semantic.highlight,
                        text = "${item.followedCount} ${stringResource(id = R.string.followed_members)}",
                        font = fontsLocal.current.detail.detailSHighlight,
                    )
                }
            }

            // Join / pending button, hidden once the user is a member
            if (item.memberStatus != GroupMemberStatus.joined) {
                // The click handler passes true to requestToJoin only when the status is unknown
                // and false when it is pending, so whatever handles dispatch can tell a new
                // request from a tap on a pending one.
                GardatorButton(
                    text = stringResource(
                        id = when (item.memberStatus) {
                            // Label and style are picked from the same status: pending pairs the
                            // request-pending text with the secondary style, and unknown pairs the
                            // request-to-join text with the primary style.
                            GroupMemberStatus.pending -> R.string.request_pending
                            GroupMemberStatus.unknown -> R.string.request_to_join
                            else -> -1
                        }
                    ),
                    style = when (item.memberStatus) {
                        GroupMemberStatus.pending -> ButtonStyle.EnergySecondaryS
                        GroupMemberStatus.unknown -> ButtonStyle.EnergyPrimaryS
                        else -> ButtonStyle.EnergyPrimaryS
                    },
                    onClick = {
                        dispatch(GroupDetailsViewAction.requestToJoin(item.memberStatus == GroupMemberStatus.unknown))
                    }
                )
            }
        }

        // Drawn below the row and separated from it by the outer column's space16 spacing.
        Divider(color = Color.Gardator.border2)
    }
}
