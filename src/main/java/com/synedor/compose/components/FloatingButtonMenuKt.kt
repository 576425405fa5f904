/*
 * Shows a floating button that, when tapped, opens a fullscreen cover with a menu anchored to the
 * button's on-screen position. The button's window position is tracked into shared state, and the
 * cover's layout modifier reads it to place the menu's bottom-right corner at the anchor. Opening
 * is driven by a menu view state: an effect starts the expand animation, and items fade and slide
 * in one after another from the button upward. Dismissing, the rotated close button or tapping an
 * item moves the state toward Collapsed. A flow of layout states then reports Collapsed to the
 * outer view, which removes the cover.
 */
package com.synedor.compose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInCirc
import androidx.compose.animation.core.EaseInOutQuint
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.synedor.compose.components.button.GardatorFloatingButtonStyle
import com.synedor.compose.components.button.floatingButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.utils.FullscreenCoverOf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

import kotlin.math.roundToInt

/**
 * The anchor button is disabled while the cover is shown, so repeated taps cannot open a second
 * cover; the optional function runs right after the menu is requested.
 */
@Composable
fun FloatingButtonMenuView(
    menuItems: List<IFloatingButtonMenuItem>,
    modifier: Modifier = Modifier,
    icon: GardatorIcon = GardatorIcon.navigationAdd24,
    function: (() -> Unit)? = null
) {
    // This one state object is shared by the dismiss handler, the expand effect and the expandable
    // menu. It outlives the cover, so a later open finds it Collapsed again and re-expands.
    val viewState = rememberMenuViewState()

    // Passed down as a MutableState so the menu's layout modifier reads the latest anchor position
    // on each composition.
    val tracker = remember { mutableStateOf(FloatingButtonPositioning.zero()) }

    val showMenu = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    fun updatePosition(elementPosition: LayoutCoordinates) {
        // Positions from detached layouts are ignored, so the tracker keeps the last value taken
        // from an attached layout.
        if (!elementPosition.isAttached) return

        tracker.value = FloatingButtonPositioning.fromLayoutCoordinates(elementPosition)
    }

    floatingButton(
        modifier = modifier.onGloballyPositioned { updatePosition(it) },
        icon = icon,
        enabled = !showMenu.value,
        style = GardatorFloatingButtonStyle.floatingButtonDefault,
        onClick = {
            showMenu.value = true
            function?.invoke()
        }
    )

    // The cover exists only while showMenu is true; clearing it on Collapsed disposes the menu and
    // its effects.
    if (showMenu.value)
        // A dismiss request only starts the collapse animation; the cover closes later, once the
        // state reports Collapsed.
        FullscreenCoverOf(onDismissRequest = {
            scope.launch { viewState.animateCollapse() }
        }) {
            // Each item's action receives the item itself.
            FloatingButtonMenuExpandable(menuItems = menuItems,
                positioning = tracker,
                menuState = viewState,
                scope = scope,
                onExpandedChanged = {
                    if (it == FloatingButtonMenuLayoutState.Collapsed) showMenu.value =
                        false
                }, onMenuItemTapped = { it.action(it) })

            // Expand the menu once the cover is shown
            LaunchedEffect(Unit) {
                // Expands only from Collapsed, so an effect that runs while the state is already
                // moving is left alone.
                if (viewState.layoutState == FloatingButtonMenuLayoutState.Collapsed)
                    scope.launch { viewState.animateExpand() }
            }
        }
}

/**
 * remember has no keys, so the initial state is used only on first composition and later argument
 * changes are ignored.
 */
@Composable
fun rememberMenuViewState(
    state: FloatingButtonMenuLayoutState = FloatingButtonMenuLayoutState.Collapsed
): FloatingButtonMenuViewStateImpl = remember { FloatingButtonMenuViewStateImpl(state) }

/**
 * Serves both as each item's animation duration and as the step between item start times.
 */
private const val STAGGER_DELAY_MS = 175

@Composable
private fun slideFadeVisibility(
    visible: Boolean, delay: Int, content: @Composable () -> Unit
) {
    // Item delays are multiples of the step: delay 2 starts at 350 ms and finishes at 525 ms. Each
    // item also slides up from 24 px below its place.
    val enter = fadeIn(
        animationSpec = tween(
            durationMillis = STAGGER_DELAY_MS, delayMillis = delay * STAGGER_DELAY_MS,
            easing = EaseInCirc
        ), initialAlpha = 0f
    ) + slideInVertically(
        animationSpec = tween(
            durationMillis = STAGGER_DELAY_MS, delayMillis = delay * STAGGER_DELAY_MS,
            easing = EaseInCirc
        )
    ) { 24 }

    // Exit has no delay, so all items fade out together within 175 ms.
    val exit = fadeOut(
        animationSpec = tween(durationMillis = STAGGER_DELAY_MS, easing = EaseInCirc), targetAlpha = 0f
    )

    AnimatedVisibility(visible, enter = enter, exit = exit) {
        content()
    }
}

@Composable
private fun FloatingButtonMenuExpandable(
    menuItems: List<IFloatingButtonMenuItem>,
    modifier: Modifier = Modifier,
    positioning: MutableState<FloatingButtonPositioning>,
    menuState: FloatingButtonMenuViewState = rememberMenuViewState(),
    scope: CoroutineScope = rememberCoroutineScope(),
    onExpandedChanged: ((FloatingButtonMenuLayoutState) -> Unit)? = null,
    onMenuItemTapped: (IFloatingButtonMenuItem) -> Unit,
) {
    // derivedStateOf makes readers recompose only when the Boolean flips, not on every layoutState
    // change such as Expanding to Expanded.
    val isExpandedState: State<Boolean> = remember {
        derivedStateOf {
            listOf(
                FloatingButtonMenuLayoutState.Expanding,
                FloatingButtonMenuLayoutState.Expanded
            ).contains(menuState.layoutState)
        }
    }

    Column(modifier = positionModifier(modifier, positioning.value), horizontalAlignment = Alignment.CenterHorizontally) {
        LazyColumn(horizontalAlignment = Alignment.CenterHorizontally) {
            // Item ids serve as lazy keys and must be unique within menuItems. With 3 items, n is
            // 2: index 2, the lowest row and nearest the button, gets delay 0; index 0 gets 350
            // ms. The lowest row also gets 16 dp bottom padding instead of 8.
            itemsIndexed(menuItems, key = { _, item -> item.id }) { index, item ->
                val n = kotlin.math.max(0, menuItems.size - 1)

                // Items closer to the button appear first
                slideFadeVisibility(visible = isExpandedState.value, n - index) {
                    // A tap runs the caller's handler first, then calls collapse() directly rather
                    // than launching it in the scope.
                    menuItemRow(
                        item, if (index == n) space16 else space8,
                        action = {
                            onMenuItemTapped(item)
                            menuState.collapse()
                        })
                }
            }
        }

        // Turns the close button 135 degrees over 250 ms while expanding and back to 0 while
        // collapsing.
        val rotation = animateFloatAsState(
            targetValue = if (isExpandedState.value) 135f else 0f,
            animationSpec = tween(250, easing = EaseInOutQuint)
        )

        // Enabled only while Expanding or Expanded, so taps during a collapse do nothing.
        floatingButton(
            Modifier
                .padding(top = space8)
                .rotate(rotation.value),
            icon = GardatorIcon.navigationAdd24,
            enabled = isExpandedState.value,
            style = GardatorFloatingButtonStyle.floatingButtonDefault,
            onClick = { scope.launch { menuState.animateCollapse() } }
        )
    }

    // Report layout state changes, skipping the initial value
    LaunchedEffect(Unit) {
        // Without drop(1), the initial Collapsed value would reach onExpandedChanged and clear
        // showMenu before the expansion could start.
        snapshotFlow { menuState.layoutState }
            .drop(1)
            .collect { onExpandedChanged?.invoke(it) }
    }
}

/**
 * The whole row is clickable without a ripple and runs the same action as its small button.
 */
@Composable
private fun menuItemRow(
    item: IFloatingButtonMenuItem,
    bottomPadding: Dp = space8,
    topPadding: Dp = space8,
    action: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .padding(top = topPadding, bottom = bottomPadding)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = action,
            ),
        horizontalArrangement = Arrangement.spacedBy(space12),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            item.name,
            font = fontsLocal.current.header.headerM,
            color = solidColorsLocal.current.content.dark.dark1
        )

        Box (modifier = Modifier.size(56.dp), contentAlignment = Alignment.Center) {
            // Items without an icon fall back to a default icon.
            floatingButton(icon = item.icon ?: GardatorIcon.interfaceUserGroup24,
                style = GardatorFloatingButtonStyle.floatingButtonDefaultSmall,
                onClick = action
            )
        }
    }
}

/**
 * The anchor position is captured when the modifier is built; a new position takes effect on the
 * next recomposition.
 */
private fun positionModifier(modifier: Modifier, state: FloatingButtonPositioning): Modifier {
    return modifier.then(
        Modifier.layout { measurable, constraints ->
            measureAndPlaceInOverlay(state, measurable, constraints)
        },
    )
}

// Places the menu so that its bottom-right corner sits at the anchor button's position
private fun MeasureScope.measureAndPlaceInOverlay(
    position: FloatingButtonPositioning, measurable: Measurable, constraints: Constraints
): MeasureResult {
    // Zeroing the minimums lets the menu take its own content size while the overlay's maximums
    // still bound it.
    val contentConstraints = constraints.copy(minWidth = 0, minHeight = 0)
    val placeable = measurable.measure(contentConstraints)
    val menuWidth = placeable.width
    val menuHeight = placeable.height

    // The menu's right edge goes on the anchor's x, so the menu extends leftward from the
    // button. Example: x 1000 and a menu 300 px wide give x 700.
    val expectedX = position.x - menuWidth
    // The bottom edge goes on y plus deltaY. Example: y 1500, deltaY 150 and a menu
    // 600 px tall give y 1050.
    val anchorY = position.y + position.deltaY
    val expectedY = anchorY - menuHeight

    // The menu takes the whole overlay, so the parent places it at the overlay's origin and the
    // offsets, taken from the anchor's window position, land on the anchor.
    return layout(constraints.maxWidth, constraints.maxHeight) {
        // The overlay's full size is reported, and the menu is placed at the computed offsets
        // rounded to whole pixels.
        placeable.place(expectedX.roundToInt(), expectedY.roundToInt())
    }
}
