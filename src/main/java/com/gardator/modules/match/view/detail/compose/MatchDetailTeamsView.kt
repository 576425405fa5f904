/*
 * Renders the teams card of a match detail screen from a LiveData status and turns user taps into
 * MatchDetailTeamsViewAction values sent to the caller's dispatcher. MatchDetailTeams observes the
 * status and shows nothing, a fixed-height shimmer placeholder, or the full card. The full card
 * has a header row, then MatchTeams for the two player areas, then TeamNames for the labels.
 * MatchTeams picks either two TeamPlayers columns or two PlayersHorizontalGroup rows, split by a
 * divider. The dispatcher also gets subscribe when the screen starts and unsubscribe when it
 * stops.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.LiveData
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.gardator.modules.match.R
import com.gardator.modules.match.presenter.detail.teams.PlayersHorizontalGroup
import com.gardator.modules.match.presenter.detail.teams.LevelOutOfRange
import com.synedor.compose.components.ShimmerView
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsViewAction
import com.gardator.modules.match.view.detail.viewState.getOpacity
import com.gardator.modules.match.view.detail.viewState.toLevel
import com.gardator.modules.match.view.detail.viewState.toPaymentStatus
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.Figma.Player.Model
import com.synedor.figma.player.anonymousUser
import com.synedor.figma.player.defaultCustomization
import com.synedor.figma.player.defaultUser
import com.synedor.figma.player.withAvatarOpacity
import com.synedor.figma.player.View
import com.synedor.figma.player.EmptyView
import com.synedor.figma.player.createState
import com.synedor.figma.player.noneAction
import com.synedor.figma.player.premiumUser
import com.synedor.figma.player.removeAction
import com.synedor.figma.player.smallAvatarSize
import com.synedor.utils.OnStart
import com.synedor.utils.OnStop

@Composable
fun MatchDetailTeams(status: LiveData<MatchDetailTeamsStatus>, dispatcher: (MatchDetailTeamsViewAction) -> Unit) {

    // observeAsState yields null until the LiveData holds a value, and this early return then ends
    // the whole function, so the OnStart and OnStop hooks at the bottom are not registered in that
    // composition either.
    val status = status.observeAsState().value ?: return
    // Built anew on every recomposition because it is not wrapped in remember; the out-of-range
    // chip callback below uses it.
    val haptic = HapticFeedbackBehavior()

    when (status) {
        is MatchDetailTeamsStatus.notShown -> {
            // Do nothing
        }
        is MatchDetailTeamsStatus.notInitialized -> card(Modifier.height(188.dp).fillMaxWidth()) {
            ShimmerView(Modifier.fillMaxSize())
        }
        is MatchDetailTeamsStatus.initialized -> card {
            Column(
                modifier = Modifier.padding(horizontal = space24, vertical = space16),
                verticalArrangement = Arrangement.spacedBy(space16),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier.padding(bottom = space4),
                    horizontalArrangement = Arrangement.spacedBy(space24),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(stringResource(R.string.match_detail_teams_title), font = fontsLocal.current.header.headerS)
                    // This weighted spacer takes all spare width, so the title sits at the start
                    // and the optional chip and edit link are pushed to the end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    if (status.item.isOutOfRange) {
                        // Unlike the edit and lifecycle callbacks, this lambda is not remembered,
                        // so each recomposition builds a new one; it fires haptic feedback before
                        // dispatching the chip press.
                        val onChipClick = {
                            haptic.performLongPressFeedback()
                            dispatcher(MatchDetailTeamsViewAction.pressOutOfRangeChip)
                        }
                        LevelOutOfRange(onChipClick)
                    }
                    if (status.item.isEditable) {
                        // Keyed on dispatcher, the same lambda instance is kept across
                        // recompositions and rebuilt only when a different dispatcher is passed
                        // in.
                        val onEditPlayers = remember(dispatcher) {
                            {
                                dispatcher(MatchDetailTeamsViewAction.pressEditPlayers)
                            }
                        }
                        Text(
                            text = stringResource(R.string.match_detail_teams_edit_players),
                            font = fontsLocal.current.bodyLink.bodyLinkM,
                            color = solidColorsLocal.current.semantic.accent,
                            modifier = Modifier.clickable(onClick = onEditPlayers)
                        )
                    }
                }
                // showTeamsInGrid is handed over as isVertical: true gives side-by-side
                // TeamPlayers columns, false gives horizontal player groups.
                MatchTeams(teamA = status.item.teamA, teamB = status.item.teamB, isVertical = status.item.showTeamsInGrid, dispatcher = dispatcher)
                TeamNames(status.item.teamA.name, status.item.teamB.name)
            }
        }
    }

    // Both lifecycle callbacks are remembered on dispatcher, so OnStart and OnStop get stable
    // lambdas unless the dispatcher changes.
    val onStart = remember(dispatcher) {
        {
            dispatcher(MatchDetailTeamsViewAction.subscribe)
        }
    }
    val onDispose = remember(dispatcher) {
        {
            dispatcher(MatchDetailTeamsViewAction.unsubscribe)
        }
    }

    OnStart(onStart = onStart)
    // The lambda named onDispose is what runs on stop, sending unsubscribe to pair with the
    // subscribe sent on start.
    OnStop(onStop = onDispose)
}

@Composable
private fun MatchTeams(
    teamA: MatchTeamItem,
    teamB: MatchTeamItem,
    isVertical: Boolean,
    dispatcher: (MatchDetailTeamsViewAction) -> Unit
) {
    Column {
        // IntrinsicSize.Min gives the row the height of its tallest child, which lets the
        // fillMaxHeight dividers match that height instead of trying to fill unbounded space.
        Row (modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            when (isVertical) {
                true -> {
                    // index is only used for alignment inside TeamPlayers: 0 pushes team A's
                    // players to the start edge, 1 pushes team B's to the end edge.
                    TeamPlayers(
                        modifier = Modifier.weight(1f),
                        team = teamA,
                        index = 0,
                        dispatcher = dispatcher
                    )
                    // A 1dp full-height divider between the two weighted columns, which split the
                    // remaining width equally.
                    Divider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp),
                        color = solidColorsLocal.current.border.border1.color
                    )
                    TeamPlayers(
                        modifier = Modifier.weight(1f),
                        team = teamB,
                        index = 1,
                        dispatcher = dispatcher
                    )
                }
                else -> {
                    // Here the weights act on the two groups inside this inner row, so each group
                    // gets half of the width left after the divider.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // In the horizontal layout, each group is told only whether its team has a
                        // known size, which shows the taken-of-total count.
                        PlayersHorizontalGroup(
                            teamA.players,
                            Modifier.weight(1f),
                            teamA.maxPlayers != null,
                            dispatcher
                        )
                        Divider(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(1.dp),
                            color = solidColorsLocal.current.border.border1.color
                        )
                        PlayersHorizontalGroup(
                            teamB.players,
                            Modifier.weight(1f),
                            teamB.maxPlayers != null,
                            dispatcher
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun TeamNames(teamA: String, teamB: String, modifier: Modifier = Modifier) {
    // Three slots of weight 1f: team A's name in the left third, an empty middle third, team B's
    // name right-aligned in the right third. On a 300dp row each slot is 100dp, so a long name
    // wraps or is cut within its 100dp.
    Row (
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        Text(
            text = teamA,
            font = fontsLocal.current.detail.detailSHighlight,
            color = solidColorsLocal.current.content.content1,
            modifier = Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = teamB,
            font = fontsLocal.current.detail.detailSHighlight,
            color = solidColorsLocal.current.content.content1,
            textAlign = TextAlign.End,
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
private fun TeamPlayers(modifier: Modifier, team: MatchTeamItem, index: Int, dispatcher: (MatchDetailTeamsViewAction) -> Unit) {

    // A fresh HapticFeedbackBehavior for each TeamPlayers call, shared by every player click and
    // remove action in this column.
    val haptic = HapticFeedbackBehavior()

    // Computed once per team value and recomputed only when a different team is passed. With 0 or
    // 1 players it is true; with 2 or more it is false.
    val isOnlyOne = remember(team) {
        mutableStateOf(team.players.size < 2)
    }.value

    // Alignment example: team A with three players (index 0) hugs the start edge, team B with
    // three players (index 1) hugs the end edge, and a team with one player is centred whatever
    // its index.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = when {
            isOnlyOne -> Alignment.CenterHorizontally
            index == 0 -> Alignment.Start
            else -> Alignment.End
        }) {
        Row(
            horizontalArrangement = when {
                // A lone avatar is centred; several avatars get space8 between them instead.
                isOnlyOne -> Arrangement.Center
                else -> Arrangement.spacedBy(space8)
            }
        ) {
            // playerIndex counts over the whole list, empty places included, and is sent as
            // position in pressPlayerSelect, so it names the slot in team.players.
            for (playerIndex in team.players.indices) {
                when (val player = team.players[playerIndex]) {
                    is MatchPlayerItem.gardator -> {
                        // The avatar's opacity comes from the payment status; only this branch
                        // passes a customization, so anonymous players use the View's own default.
                        val customization = Figma.Player.defaultCustomization()
                            .withAvatarOpacity(opacity = player.paymentStatus.getOpacity())
                        Figma.Player.run {
                            // weight(1f, fill = false) lets each avatar shrink to share the row's
                            // width when space is short, but never stretch beyond its own size.
                            View(
                                modifier = Modifier
                                    .clickable {
                                        haptic.performLongPressFeedback()
                                        dispatcher(
                                            MatchDetailTeamsViewAction.pressPlayerSelect(
                                                teamId = team.id,
                                                position = playerIndex
                                            )
                                        )
                                    }
                                    .weight(1f, fill = false),
                                customization = customization,
                                state = Model.createState(
                                    user = when(player.isPremium) {
                                        // isPremium picks the premium user model; otherwise the
                                        // default model is used, with the same name, image and
                                        // isMe fields.
                                        true -> Model.User.premiumUser(
                                            name = player.name,
                                            imageUrl = player.image,
                                            isMe = player.isMe
                                        )
                                        else -> Model.User.defaultUser(
                                            name = player.name,
                                            imageUrl = player.image,
                                            isMe = player.isMe
                                        )
                                    },
                                    level = player.toLevel(),
                                    paymentStatus = player.paymentStatus.toPaymentStatus()
                                ),
                                action = when (player.isRemovable) {
                                    // Removal sends pressPlayerRemoval with no team id or
                                    // position, unlike selection, which names both.
                                    true ->
                                        Model.Action.removeAction {
                                            haptic.performLongPressFeedback()
                                            dispatcher(
                                                MatchDetailTeamsViewAction.pressPlayerRemoval
                                            )
                                        }
                                    else -> Model.Action.noneAction()
                                },
                                size = Model.AvatarSize.smallAvatarSize()
                            )
                        }
                    }
                    is MatchPlayerItem.anonymous -> {
                        // Anonymous players build their user model from the name alone, with no
                        // image or isMe flag; click, level, payment status and removal work as in
                        // the branch above.
                        Figma.Player.run {
                            View(
                                    modifier = Modifier
                                        .clickable {
                                            haptic.performLongPressFeedback()
                                            dispatcher(
                                                MatchDetailTeamsViewAction.pressPlayerSelect(
                                                    teamId = team.id,
                                                    position = playerIndex
                                                )
                                            )
                                        }
                                        .weight(1f, fill = false),
                                    state = Model.createState(
                                        user = Model.User
                                            .anonymousUser(
                                                name = player.name
                                            ),
                                        level = player.toLevel(),
                                        paymentStatus = player.paymentStatus.toPaymentStatus()
                                    ),
                                    action = when (player.isRemovable) {
                                        // Same removal rule as for the other player kind:
                                        // isRemovable decides between a remove action and no
                                        // action.
                                        true ->
                                            Model.Action.removeAction {
                                                haptic.performLongPressFeedback()
                                                dispatcher(
                                                    MatchDetailTeamsViewAction.pressPlayerRemoval
                                                )
                                            }
                                        else -> Model.Action.noneAction()
                                    },
                                    size = Model.AvatarSize.smallAvatarSize()
                                )
                        }
                    }
                    is MatchPlayerItem.emptyPlace -> {
                        // An empty place can still be clicked to select its slot by team id and
                        // position.
                        Figma.Player.run {
                            EmptyView(
                                modifier = Modifier
                                    .clickable {
                                        haptic.performLongPressFeedback()
                                        dispatcher(
                                            MatchDetailTeamsViewAction.pressPlayerSelect(
                                                teamId = team.id,
                                                position = playerIndex
                                            )
                                        )
                                    }
                                    .weight(1f, fill = false),
                                title =
                                if (player.isEditable)
                                    player.description.orEmpty()
                                else
                                    "",
                                avatarOnly = !player.isEditable,
                                size = Model.AvatarSize.smallAvatarSize()
                            )
                        }
                    }
                }
            }
        }
    }
}
