/*
 * Draws the screen for editing a match's players as a Compose fragment. The screen is fed by
 * LiveData of MatchEditPlayersViewState, and every tap becomes a MatchEditPlayersViewAction passed
 * to the dispatcher. MatchEditPlayersView observes the state and shows a title, the subtitle, two
 * team grids side by side with a divider sized to the taller grid, and then the action buttons.
 * Each team grid draws its slots through renderTeamSlot, which gives each slot a select, switch,
 * remove or no action, chosen from the shared flags. The view dispatches subscribe when it enters
 * composition and unsubscribe when it leaves.
 */
package com.gardator.modules.match.editplayers.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import com.gardator.foundation.model.ResultTuple2
import com.gardator.modules.match.R
import com.synedor.compose.components.loadingView
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.extensions.pxToDp
import com.synedor.figma.Figma
import com.synedor.figma.player.EmptyView
import com.synedor.figma.player.View
import com.synedor.figma.player.createState
import com.synedor.figma.player.defaultLevel
import com.synedor.figma.player.anonymousUser
import com.synedor.figma.player.nonePaymentStatus
import com.synedor.figma.player.noneAction
import com.synedor.figma.player.defaultUser
import com.synedor.figma.player.removeAction
import com.synedor.figma.player.switchAction
import com.synedor.figma.player.selectAction
import com.synedor.figma.player.noneLevel
import com.synedor.utils.getString

/**
 * Receives the state LiveData and the dispatcher through setupContent and hands both unchanged to
 * MatchEditPlayersView.
 */
class MatchEditPlayersMVIFragment : ComposeFragment<MatchEditPlayersViewState, MatchEditPlayersViewAction>() {
    @Composable
    override fun setupContent(viewState: LiveData<MatchEditPlayersViewState>, dispatcher: (MatchEditPlayersViewAction) -> Unit) {
        MatchEditPlayersView(viewState, dispatcher)
    }
    
    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom
}

/**
 * Renders one slot. A player slot gets its look from its player type and gets one action, chosen
 * in priority order: switching mode wins over removal, so a removable player shows no remove
 * action while isSwitching is true. An empty slot dispatches emptySlotTapped on every tap, in
 * either mode.
 */
@Composable
private fun renderTeamSlot(
    slot: MatchEditPlayersTeamSlot,
    viewFlags: MatchEditPlayersFlags,
    dispatch: (MatchEditPlayersViewAction) -> Unit,
) {
    // Keyed on viewFlags, so both values reset when a flags object that is not equal arrives; they
    // are only read here, so they always mirror the current flags.
    val isEnabled = remember(viewFlags) { mutableStateOf(viewFlags.isSwitching) }
    val selectedSource = remember(viewFlags) { mutableStateOf(viewFlags.switchFromPlayer) }
    when (slot) {
        is MatchEditPlayersTeamSlot.player -> {
            // User slots show name, image, the isMe marker and a level; contact and external slots
            // show only the name, as an anonymous user with no level.
            val playerState: Figma.Player.Model.State = when (slot.playerType) {
                MatchEditPlayersTeamPlayerType.user -> {
                    val levelValue = slot.level
                    // A null level becomes noneLevel; any BigDecimal, zero included, goes through
                    // defaultLevel.
                    val level: Figma.Player.Model.Level = levelValue
                        ?.let { level -> Figma.Player.Model.Level.defaultLevel(level) }
                        ?: Figma.Player.Model.Level.noneLevel()
                    Figma.Player.Model.createState(
                        Figma.Player.Model.User.defaultUser(
                            slot.name,
                            slot.imageUrl,
                            slot.isMe
                        ),
                        level,
                        Figma.Player.Model.PaymentStatus.nonePaymentStatus(),
                    )
                }
                MatchEditPlayersTeamPlayerType.contact, MatchEditPlayersTeamPlayerType.external -> {
                    Figma.Player.Model.createState(
                        Figma.Player.Model.User.anonymousUser(slot.name),
                        Figma.Player.Model.Level.noneLevel(),
                        Figma.Player.Model.PaymentStatus.nonePaymentStatus(),
                    )
                }
            }
            // Branches are tried top to bottom. Example: with isSwitching true and no source
            // picked, every player slot is an unselected candidate. Once player P is the source, P
            // shows as selected with a tap that does nothing, and every other player gets a switch
            // action that dispatches switchableSlotSelected for itself.
            val slotAction = when {
                isEnabled.value && selectedSource.value == null -> {
                    Figma.Player.Model.Action
                        .selectAction(false) {
                            dispatch(MatchEditPlayersViewAction.switchableSlotSelected(slot))
                        }
                }
                isEnabled.value -> {
                    // Data-class equality: the slot matches the source only when every field is
                    // equal, not just the id.
                    if (slot == selectedSource.value) {
                        Figma.Player.Model.Action
                            .selectAction(true) {
                                // nothing
                            }
                    } else {
                        Figma.Player.Model.Action
                            .switchAction {
                                dispatch(MatchEditPlayersViewAction.switchableSlotSelected(slot))
                            }
                    }
                }
                // Reached only outside switching mode; any non-null remove mode (player, partner
                // or host) gives the same remove action.
                slot.removable != null -> {
                    Figma.Player.Model.Action
                        .removeAction {
                            dispatch(MatchEditPlayersViewAction.removeSlotSelected(slot))
                        }
                }
                else -> {
                    Figma.Player.Model.Action
                        .noneAction()
                }
            }
            Figma.Player.View(
                Modifier
                    .height(IntrinsicSize.Min),
                playerState,
                slotAction,
                slot.leveled,
                false,
            )
        }
        is MatchEditPlayersTeamSlot.empty -> {
            // The none action has no description, so that empty slot gets empty text through
            // orEmpty below.
            val text = slot.action.description
            // With indication set to null, a tap shows no ripple; the third argument becomes false
            // while switching.
            Figma.Player.EmptyView(
                Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        dispatch(MatchEditPlayersViewAction.emptySlotTapped(slot))
                    },
                text.orEmpty(),
                !isEnabled.value,
                slot.leveled,
            )
        }
    }
}

/**
 * Lays out one team's slots in a grid with a fixed number of columns. The grid does not scroll by
 * itself; the enclosing scrolling Column moves it. Each item key joins the team id and the slot's
 * hashCode, so slots in one team must differ in some field to keep keys unique, as a lazy grid
 * requires.
 */
@Composable
private fun MatchEditPlayersTeamsView(
    team: MatchEditPlayersTeam,
    columns: Int,
    viewFlags: MatchEditPlayersFlags,
    dispatch: (MatchEditPlayersViewAction) -> Unit,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        contentPadding = PaddingValues(vertical = space8),
        verticalArrangement = Arrangement.spacedBy(space8),
        horizontalArrangement = Arrangement.SpaceBetween,
        userScrollEnabled = false,
        content = {
            val slots = team.slots
            items(
                count = slots.size,
                key = { index -> "${team.id}_${slots[index].hashCode()}" },
            ) { index ->
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    content = {
                        renderTeamSlot(
                            slot = slots[index],
                            viewFlags = viewFlags,
                            dispatch = dispatch,
                        )
                    },
                )
            }
        },
    )
}

/**
 * Root composable. Nothing inside the let block is drawn until the LiveData holds a value, since
 * observeAsState starts at null here. The teams are rebuilt on each new state, while the measured
 * heights are kept across states.
 */
@Composable
private fun MatchEditPlayersView(
    viewState: LiveData<MatchEditPlayersViewState>,
    dispatch: (MatchEditPlayersViewAction) -> Unit,
) {
    val scrollingConnection = rememberNestedScrollInteropConnection()
    viewState.observeAsState().value?.let { state ->
        val teamA = remember(state) { mutableStateOf(state.teams?.teamOne) }
        val teamB = remember(state) { mutableStateOf(state.teams?.teamTwo) }
        // single gives one column per team; grid, or no teams at all, gives two.
        val columnsCountState = if (state.teams?.size == MatchEditPlayersTeamsSize.single) 1 else 2
        // Not keyed, so the measured heights survive state changes; onSizeChanged in each team's
        // Box overwrites them.
        val teamAHeight = remember { mutableStateOf(0.dp) }
        val teamBHeight = remember { mutableStateOf(0.dp) }
        // The divider takes the taller team's height. For example, team A at 180.dp and team B at
        // 120.dp gives a 180.dp divider. Its top space8 padding falls inside that height.
        val maxHeight = remember {
            // derivedStateOf recomputes when either height changes and notifies the divider only
            // when the maximum itself changes.
            derivedStateOf {
                max(teamAHeight.value, teamBHeight.value)
            }
        }
        loadingView(
            isLoading = state.flags.isLoading,
            fillMaxSize = false,
        ) {
            Column(
                modifier = Modifier
                    .padding(space16)
                    .nestedScroll(scrollingConnection)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(space = 0.dp),
            ) {
                // labels
                Column(
                    verticalArrangement = Arrangement.spacedBy(space8),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = getString(R.string.V1),
                        font = fontsLocal
                            .current.header.headerM,
                        color = solidColorsLocal
                            .current.content.content1,
                    )
                    Text(
                        text = state.subtitle,
                        font = fontsLocal
                            .current.body.bodyM,
                        color = solidColorsLocal
                            .current.content.content1,
                    )
                }
                val currentTeamA = teamA.value
                val currentTeamB = teamB.value
                // Both teams must be present; if either is null, only the labels show and the
                // buttons are skipped too.
                if (currentTeamA != null && currentTeamB != null) {
                    val (firstTeam, secondTeam) = ResultTuple2(currentTeamA, currentTeamB)

                    // teams
                    Column(
                        modifier = Modifier
                            .padding(vertical = space24)
                    ) {
                        // team title
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                            ) {
                                // Each name takes weight 1, so the two names split the row's width
                                // evenly.
                                Text(
                                    modifier = Modifier.weight(1F),
                                    text = firstTeam.name,
                                    font = fontsLocal
                                        .current.header.headerXS,
                                    color = solidColorsLocal
                                        .current.content.content2,
                                )
                                Text(
                                    modifier = Modifier.weight(1F),
                                    text = secondTeam.name,
                                    font = fontsLocal
                                        .current.header.headerXS,
                                    color = solidColorsLocal
                                        .current.content.content2,
                                )
                            }
                        }
                        // teams grid
                        Column(
                            modifier = Modifier
                                .padding(top = space8)
                                .heightIn(min = 100.dp, max = 300.dp)
                                .fillMaxWidth()
                                .nestedScroll(connection = scrollingConnection)
                        ) {
                            // The enclosing Column bounds this row to between 100.dp and 300.dp. A
                            // lazy grid inside a vertically scrolling parent needs a finite
                            // maximum height, and this bound gives it one. That Column also joins
                            // the nested-scroll interop connection.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.Top
                            ) {
                                // onSizeChanged reports pixels, and pxToDp converts them before
                                // storing, so maxHeight compares dp values.
                                Box(
                                    modifier = Modifier
                                        .weight(1F)
                                        .onSizeChanged { size ->
                                            teamAHeight.value = pxToDp(size.height)
                                        },
                                ) {
                                    MatchEditPlayersTeamsView(
                                        team = firstTeam,
                                        columns = columnsCountState,
                                        viewFlags = state.flags,
                                        dispatch = dispatch,
                                    )
                                }
                                // divider
                                Divider(
                                    color = solidColorsLocal
                                        .current.border.border1.color,
                                    modifier = Modifier
                                        .width(1.dp)
                                        .height(maxHeight.value)
                                        .padding(
                                            top = space8,
                                        )
                                )
                                // Mirrors team A's Box for the second team; both Boxes take equal
                                // weight around the 1.dp divider.
                                Box(
                                    modifier = Modifier
                                        .weight(1F)
                                        .onSizeChanged { size ->
                                            teamBHeight.value = pxToDp(size.height)
                                        },
                                ) {
                                    MatchEditPlayersTeamsView(
                                        team = secondTeam,
                                        columns = columnsCountState,
                                        viewFlags = state.flags,
                                        dispatch = dispatch,
                                    )
                                }
                            }
                        }
                    }
                    // The buttons come below the grids and render only when both teams are
                    // present.
                    renderMatchEditButtons(
                        viewState = state,
                        dispatch = dispatch,
                    )
                }
            }
        }
    }
    // Keyed on Unit and placed outside the state block, so subscribe fires once when the view
    // enters composition, even before any state arrives, and unsubscribe fires once when it
    // leaves.
    DisposableEffect(Unit) {
        dispatch(MatchEditPlayersViewAction.subscribe)
        onDispose {
            dispatch(MatchEditPlayersViewAction.unsubscribe)
        }
    }
}

/**
 * Shows up to three full-width buttons in a fixed order: cancel switch, switch, confirm players. A
 * missing button config counts as hidden and disabled. The cancel button has no enabled flag, so
 * it can always be tapped when shown. Each tap dispatches buttonTapped with its button type.
 */
@Composable
private fun renderMatchEditButtons(
    viewState: MatchEditPlayersViewState,
    dispatch: (MatchEditPlayersViewAction) -> Unit,
) {
    // Keyed on viewState, so each new state re-reads the button configs.
    val switchVisible = remember(viewState) { mutableStateOf(viewState.swapButton?.isVisible ?: false) }
    val switchEnabled = remember(viewState) { mutableStateOf(viewState.swapButton?.isActive ?: false) }
    val cancelSwitchVisible = remember(viewState) { mutableStateOf(viewState.cancelButton?.isVisible ?: false) }
    val confirmPlayersVisible = remember(viewState) { mutableStateOf(viewState.confirmButton?.isVisible ?: false) }
    val confirmPlayersEnabled = remember(viewState) { mutableStateOf(viewState.confirmButton?.isActive ?: false) }
    Column(
        verticalArrangement = Arrangement.spacedBy(space8)
    ) {
        if (cancelSwitchVisible.value) {
            GardatorButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = getString(R.string.r5),
                style = ButtonStyle.DangerPrimary,
            ) {
                dispatch(MatchEditPlayersViewAction.buttonTapped(MatchEditPlayersButtonType.CancelSwitch))
            }
        }
        if (switchVisible.value) {
            GardatorButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = getString(R.string.s5),
                style = ButtonStyle.NavySecondary,
                enabled = switchEnabled.value,
            ) {
                dispatch(MatchEditPlayersViewAction.buttonTapped(MatchEditPlayersButtonType.Switch))
            }
        }
        if (confirmPlayersVisible.value) {
            GardatorButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = getString(R.string.m2),
                style = ButtonStyle.NavyPrimary,
                enabled = confirmPlayersEnabled.value,
            ) {
                dispatch(MatchEditPlayersViewAction.buttonTapped(MatchEditPlayersButtonType.ConfirmPlayers))
            }
        }
    }
}

/**
 * Text shown on an empty slot for its action; none has no text, and every invitePlayer value
 * shares one string whatever it carries.
 */
val MatchEditPlayersEmptySlotAction.description: String?
    get() = when (this) {
        MatchEditPlayersEmptySlotAction.none -> {
            null
        }
        MatchEditPlayersEmptySlotAction.addSelf -> {
            getString(R.string.v5)
        }
        MatchEditPlayersEmptySlotAction.moveSelf -> {
            getString(R.string.y5)
        }
        is MatchEditPlayersEmptySlotAction.invitePlayer -> {
            getString(R.string.x5)
        }
    }

/**
 * Converts a pixel count from onSizeChanged to Dp through the Float pxToDp extension.
 */
private fun pxToDp(sizeInPx: Int): Dp = Dp(sizeInPx.toFloat().pxToDp())
