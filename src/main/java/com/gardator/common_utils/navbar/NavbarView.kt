/*
 * Draws a 64dp top navigation bar from a LiveData of NavbarViewState and reports taps and
 * lifecycle events back through a dispatcher callback. NavbarView reads the latest state and fills
 * the left slot with either a search pill (community placement) or a logo and title that slide
 * vertically inside a clipped box. To its right sit a notification icon with an optional badge and
 * a menu icon. When the home placement asks for animation, a one-time effect flips a remembered
 * flag after a delay. That flip drives a transition that moves the logo up and out while the title
 * slides into view.
 */
package com.gardator.common_utils.navbar

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.common_utils.navbar.model.NavbarPlacement
import com.gardator.common_utils.navbar.model.NavbarViewAction
import com.gardator.common_utils.navbar.model.NavbarViewState
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import com.synedor.utils.OnPause
import com.synedor.utils.OnResume
import kotlinx.coroutines.delay

/**
 * Stacks an 8dp dot over the top-end corner of the icon when hasBadge is true. The outer circle's
 * 1dp padding leaves 6dp for the inner accent dot, so the outer content1 colour shows as a 1dp
 * ring around it.
 */
@Composable
private fun drawIconWithBadge(
    modifier: Modifier = Modifier,
    image: GardatorIcon,
    hasBadge: Boolean = true
) {

    // Holds the whole palette rather than a single colour; only content.content1 is read from it,
    // to tint the icon.
    val iconBackground = solidColorsLocal.current
    val badgeOuterBackground = solidColorsLocal.current.content.content1.color

    Box(contentAlignment = Alignment.TopEnd) {
        GardatorColoredIcon(
            icon = image,
            modifier = modifier,
            color = iconBackground.content.content1
        )

        if (hasBadge) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(color = badgeOuterBackground, shape = CircleShape)
                    .padding(1.dp),
            ) {
                val badgeSize = 8.dp
                val badgeInnerBackground = solidColorsLocal.current.semantic.accent.color
                Box(
                    modifier = Modifier
                        .size(badgeSize)
                        .background(color = badgeInnerBackground, shape = CircleShape),
                )
            }
        }
    }
}

/**
 * The whole 40dp pill is clickable, including the padding around the icon and label. The trailing
 * weighted Spacer stretches the row across the remaining width.
 */
@Composable
fun searchButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(start = space16)
            .background(color = solidColorsLocal.current.background.background2.color, shape = CircleShape)
            .clickable(
                onClick = onClick
            )
    ) {
        Row(
            modifier = Modifier.padding(horizontal = space16, vertical = space8),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(space12)
        ) {
            GardatorColoredIcon(
                icon = GardatorIcon.actionsSearch24,
                modifier = Modifier,
                color = solidColorsLocal.current.contentStates.disabled,
            )

            Text(
                text = stringResource(id = com.gardator.common_utils.R.string.V),
                font = fontsLocal.current.body.bodyM,
                color = solidColorsLocal.current.content.content2
            )
            Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * The text is fixed to a 48dp line box, so an offset of 48dp moves it entirely below its resting
 * spot. It is limited to one line with an ellipsis.
 */
@Composable
private fun titleText(text: String, offset: Dp) {
    Text(
        text = text,
        modifier = Modifier
            .height(48.dp)
            .padding(start = space16)
            .wrapContentHeight(Alignment.CenterVertically)
            .offset(y = offset),
        font = fontsLocal.current.header.headerM,
        color = solidColorsLocal.current.content.content1,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * SrcIn tinting replaces the drawable's own colours with content1 and keeps only its alpha shape.
 */
@Composable
private fun logoImage(offset: Dp) {
    Image(
        painter = painterResource(id = com.synedor.R.drawable.v5),
        contentDescription = "",
        modifier = Modifier
            .fillMaxHeight()
            .padding(start = space8)
            .offset(y = offset),
        contentScale = ContentScale.FillWidth,
        colorFilter = ColorFilter.tint(
            solidColorsLocal.current.content.content1.color, BlendMode.SrcIn
        )
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun NavbarView(viewState: LiveData<NavbarViewState>, dispatcher: (NavbarViewAction)->Unit) {

    // Nothing is drawn until the LiveData has emitted a value.
    val state = viewState.observeAsState().value ?: return
    // The flag starts true, meaning the final layout, unless the placement is home with
    // showAnimation set. remember has no key, so later state emissions never reset it.
    var animationPerformed by remember { mutableStateOf(state.placement !is NavbarPlacement.home || state.placement.showAnimation.not()) }

    val transition = updateTransition(targetState = animationPerformed, label = "SlideTransition")
    // false maps to 48dp and true to 0dp. A flip animates between them over 400ms with the given
    // cubic easing.
    val offsetY by transition.animateDp(
        transitionSpec = { tween(400, easing = CubicBezierEasing(0.73F, 0.02F, 0.58F, 1F)) },
        label = "offsetY"
    ) { if (it) 0.dp else 48.dp }

    Row(
        Modifier
            .height(64.dp)
            .background(solidColorsLocal.current.background.background1.color)
            .fillMaxWidth()
            .padding(end = space16),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(space24),
    ) {
        // clipToBounds hides whichever of the logo or title has been offset outside this 48dp-high
        // slot.
        Box(
            modifier = Modifier
                .padding(vertical = space8)
                .weight(1f)
                .clipToBounds()
        ) {
            if (state.placement is NavbarPlacement.community) {
                searchButton(onClick = { dispatcher(NavbarViewAction.playerSearchBarTapped) })
            } else {
                // With offsetY at 48dp, the logo sits at 0 and is visible while the title sits at
                // 48 below the clip. At 0dp, the logo moves to -48 above the clip and the title
                // rests at 0.
                logoImage((-48).dp + offsetY)
                titleText(state.title, offsetY)
            }
        }
        // inboxTapped carries the badge state as it was at the last recomposition.
        drawIconWithBadge(
            modifier = Modifier.clickable { dispatcher(NavbarViewAction.inboxTapped(state.hasNotifications)) },
            image =  GardatorIcon.actionsNotification24,
            hasBadge = state.hasNotifications
        )
        // The testTagsAsResourceId semantics let UI tests find the "navbarMenu" tag as a resource
        // id.
        GardatorColoredIcon(
            icon = GardatorIcon.navigationMenu24,
            modifier = Modifier.clickable { dispatcher(NavbarViewAction.menuTapped) }.semantics { testTagsAsResourceId = true }.testTag("navbarMenu"),
            color = solidColorsLocal.current.content.content1,
            contentDescription = "navbarMenu"
        )
    }

    // The Unit key means this runs once while the composable stays in the composition. It reads
    // the state captured at that first run, not later emissions.
    LaunchedEffect(Unit) {
        val shouldAnimate = state.placement is NavbarPlacement.home && state.placement.showAnimation

        if (shouldAnimate) {
            // The bar shows the logo for one second before the 400ms slide to the title begins.
            delay(1000L)
            // Toggling works here only because the flag started false on this path; the flip sets
            // offsetY's target to 0dp.
            animationPerformed = !animationPerformed
        }
    }

    // viewLoad is dispatched on each resume and unsubscribe on each pause, so the pair repeats
    // every time the screen returns to the foreground.
    OnResume { dispatcher(NavbarViewAction.viewLoad) }
    OnPause { dispatcher(NavbarViewAction.unsubscribe) }
}
