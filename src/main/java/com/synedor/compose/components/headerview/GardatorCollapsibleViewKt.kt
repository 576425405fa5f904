/*
 * Lays out a scrolling screen: a header image with custom header content, then a body column, with
 * a fading status-bar strip, a navigation bar and two caller-supplied indicators placed above it
 * in one Box. One scroll state drives the header's parallax. The body column reports its root
 * position and size into saved state on every layout pass. That position feeds both the header's
 * fade offset and the alpha of the bar above, so both change as the body scrolls. The body's first
 * measured height also sizes a bottom spacer used when the body is shorter than the screen.
 */
package com.synedor.compose.components.headerview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.synedor.compose.components.GardatorImage
import com.synedor.compose.components.GardatorNavigationBarIconButton
import com.synedor.compose.extensions.applyFadeAlpha
import com.synedor.compose.extensions.applyFadeOffset
import com.synedor.compose.extensions.conditionalModifier
import com.synedor.compose.extensions.parallax
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.extensions.pxToDp
import com.synedor.foundation.applySolidColor
import com.synedor.foundation.tokens.SolidColorToken
import kotlin.math.abs

/**
 * Collapsible header view with parallax and fade effects.
 *
 * @param modifier Optional modifier.
 * @param content Scroll content.
 */
@Composable
fun GardatorCollapsibleView(
    modifier: Modifier = Modifier,
    imageUrl: String? = null,
    placeholder: Int? = com.synedor.R.drawable.O1,
    isExpanded: Boolean = false,
    headerColor: SolidColorToken? = null,
    title: String? = null,
    items: List<GardatorNavigationBarIconButton> = emptyList(),
    extraItems: List<GardatorNavigationBarIconButton> = emptyList(),
    isEnabled: Boolean = true,
    isClickable: Boolean = true,
    fadeOffset: Float = 100f,
    showDivider: Boolean = true,
    headerHeight: Dp = 195.dp,
    velocity: Float = 12.5f,
    hasIndicator: Boolean = true,
    headerContent: @Composable () -> Unit = {},
    headerIndicator: @Composable () -> Unit = {},
    bodyIndicator: @Composable (Modifier) -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    // Shared by verticalScroll on the outer column and by the parallax modifier, so the parallax
    // follows the same scroll position as the content.
    val scrollState = rememberScrollState()
    // Converts the configuration's screen height from dp to pixels, so it can be compared with the
    // pixel sizes and positions that layout callbacks report.
    val screenHeight = with(LocalDensity.current) {
        LocalConfiguration.current.screenHeightDp.dp.toPx()
    }

    // These are saved with rememberSaveable. contentHeight and contentY hold pixels. spacerHeight
    // holds a dp value, with 0f meaning "not yet computed".
    val contentHeight = rememberSaveable { mutableStateOf(0f) }
    val contentY = rememberSaveable { mutableStateOf(0f) }
    val spacerHeight = rememberSaveable { mutableStateOf(0f) }
    // Only the scrolling column uses headerColor. The body below always uses background1 from the
    // theme.
    val backgroundColor = headerColor ?: solidColorsLocal.current.background.background1
    Box(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .applySolidColor(backgroundColor)
                .verticalScroll(scrollState)
                .onGloballyPositioned { layoutCoordinates ->
                    contentHeight.value = layoutCoordinates.size.height.toFloat()
                }
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .conditionalModifier(isEnabled, {
                        // Applied only when isEnabled is true. Otherwise the header box gets no
                        // parallax.
                        parallax(scrollState, 0.1f)
                    })
                    .conditionalModifier(isClickable, {
                        // Gated on isClickable, not isEnabled. It takes the same arguments as
                        // applyFadeAlpha below, so the header offset and the bar's alpha derive
                        // from one contentY value.
                        applyFadeOffset(
                            contentY.value.pxToDp(),
                            headerHeight.value,
                            screenHeight.pxToDp(),
                            fadeOffset,
                            velocity
                        )
                    })
            ) {

                // When expanded, the image is not composed at all, but the header content box
                // still takes headerHeight.
                if (!isExpanded)
                {
                    GardatorImage(
                        Modifier
                            .fillMaxWidth()
                            .height(headerHeight)
                            .zIndex(1f),
                        imageUrl,
                        placeholder,
                        alignment = Alignment.Center,
                        scale = ContentScale.Crop,
                    )
                }


                // zIndex 2 keeps the header content above the image at zIndex 1. Both use
                // headerHeight as their height.
                Box(
                    modifier = Modifier
                        .height(headerHeight)
                        .align(Alignment.Center)
                        .zIndex(2f)
                        .padding(top = space4)
                ) {
                    Column(
                        modifier = Modifier
                            .height(headerHeight),
                        verticalArrangement = Arrangement.Center
                    ) {
                        headerContent()
                    }
                }

            }

            // The negative offset pulls the body 19dp up over the bottom of the header, so its top
            // edge overlaps the image.
            val baseModifier = Modifier
                .fillMaxSize()
                .offset(y = (-19).dp)
            // With an indicator, the body gets a theme background clipped to rounded top corners.
            // Without one, it gets a plain rectangular fill.
            val headerModifier = if (hasIndicator) {
                baseModifier.background(
                    solidColorsLocal.current.background.background1.color,
                    RoundedCornerShape(topStart = space16, topEnd = space16)
                )
            } else {
                baseModifier.applySolidColor(solidColorsLocal.current.background.background1)
            }

            Column(
                modifier = headerModifier
            ) {
                Column(
                    modifier = Modifier
                        .onGloballyPositioned { layoutCoordinates ->
                            contentY.value = layoutCoordinates.positionInRoot().y
                            // This writes the same contentHeight state that the outer column's
                            // callback also writes. The body's own height is what the spacer logic
                            // below compares.
                            contentHeight.value = layoutCoordinates.size.height.toFloat()
                            // The spacer height is computed only from the first measurement
                            if (spacerHeight.value == 0f)
                            {
                                // Example: if the screen is 2000px and the body is 1200px, the
                                // difference is 800px, and 800 × 0.35 = 280px, which is then
                                // converted to dp. If the body exactly equals the screen height,
                                // the result is 0 and is recomputed on the next pass.
                                spacerHeight.value = (abs(contentHeight.value - screenHeight) * 0.35f).pxToDp()
                            }
                        },
                ) {
                    content()
                    // The spacer is added only while the measured body is shorter than the screen,
                    // padding short content so it can still scroll.
                    if (contentHeight.value < screenHeight) {
                        Spacer(
                            modifier = Modifier
                                .height(spacerHeight.value.dp)
                        )
                    }
                }
            }
        }

        // Built from the body's current root position, so it changes on every layout pass that
        // moves contentY.
        val fadeModifier = Modifier
            .applyFadeAlpha(
                contentY.value.pxToDp(),
                headerHeight.value,
                screenHeight.pxToDp(),
                fadeOffset,
                velocity
            )
        // Declared after the scroll column in the same Box, so the status-bar strip and navigation
        // bar draw above the content.
        Column {
            // This white strip, sized by statusBarsPadding, fades with the same modifier as the
            // bar.
            Box(
                modifier = fadeModifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .statusBarsPadding()
            )
            // When showDivider is false, plain modifiers are passed, so the navigation bar is not
            // faded.
            NavigationView(
                if (showDivider) fadeModifier else Modifier,
                title,
                if (showDivider) fadeModifier else Modifier,
                items,
                extraItems,
                showDivider
            )
        }

        // Aligned to the bottom end of the whole outer Box, not of the header.
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(bottom = space4, end = space4)
        ) {
            headerIndicator()
        }

        // The caller receives a modifier already aligned to the bottom center and padded, and must
        // apply it to place its indicator.
        bodyIndicator(
            Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = space4)
        )
    }

}
