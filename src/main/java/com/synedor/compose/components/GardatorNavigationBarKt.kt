package com.synedor.compose.components

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.touchTarget44
import com.synedor.compose.theme.touchTarget48
import com.synedor.foundation.toTextStyle
import com.synedor.foundation.tokens.SolidColorToken

/**
 * A component that is used at the top of a page.
 *
 * The navigation bar is anchored to the top of the screen,
 * and displays its content in the remaining space below itself.
 *
 * @param modifier Modifier to be applied to the whole component
 * @param navigationBarBackground Color to use as the background for the navigation bar and the content area
 * @param navigationBarType Selects the default left-most icon (back or close)
 * @param titleText The text in the center of the navigation bar
 * @param titleModifier Modifier to be applied to the title
 * @param navOnClose Closure run when a user taps the nav button (close button, or back button). When null,
 * the hosting Activity, if any, is finished.
 * @param navigationButton Overrides the left-most button
 * @param trailingIconLeft Icon button used as the default content of [trailingIcons]
 * @param trailingTextButtonLeft Text button to display, if any, on the far right
 * @param trailingIcons Icon(s) to display, if any, on the far right.
 * @param hasBorder Indicates that there should be a divider at the bottom of the navigation bar
 * @param navBarTopPadding Horizontal padding of the navigation bar row
 * @param contentTopPadding Horizontal padding of the content area
 * @param content The composable to display in the content area, just below the [GardatorNavigationBar].
 * The content will occupy, from top to bottom, the remaining screen space.
 */
@Composable
public fun GardatorNavigationBar(
    modifier: Modifier = Modifier,
    navigationBarBackground: SolidColorToken = solidColorsLocal.current.background.background1,
    navigationBarType: NavigationBarType = NavigationBarType.back,
    titleText: String? = null,
    titleModifier: Modifier = Modifier,
    navOnClose: (() -> Unit)? = null,
    navigationButton: GardatorNavigationBarIconButton? = null,
    trailingIconLeft: GardatorNavigationBarIconButton? = null,
    trailingTextButtonLeft: GardatorNavigationBarTextButton? = null,
    trailingIcons: List<GardatorNavigationBarIconButton> = listOfNotNull(trailingIconLeft),
    hasBorder: Boolean = false,
    navBarTopPadding: Dp = space16,
    contentTopPadding: Dp = space16,
    content: @Composable () -> Unit,
) {
    fun onIconButtonClick(component: GardatorNavigationBarIconButton) {
        component.action?.invoke()
    }

    fun onTextButtonClick(component: GardatorNavigationBarTextButton) {
        component.action.invoke()
    }

    // LocalContext is read only when no navOnClose is given. Outside an Activity, onClose stays
    // null and tapping the nav icon does nothing.
    val onClose = navOnClose ?: run {
        val localContext = LocalContext.current
        if (localContext is Activity) {
            {
                localContext.finish()
            }
        } else null
    }

    // The caller's modifier is chained after the fill and background, so any padding it adds falls
    // inside the coloured area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(navigationBarBackground.color)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(touchTarget48)
                .padding(
                    horizontal = navBarTopPadding,
                )
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.spacedBy(space8),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An icon from navigationButton takes precedence. If it has none, the icon comes from
            // navigationBarType.
            val navIcon = navigationButton?.icon ?: navigationBarType.asIcon()

            Box(
                contentAlignment = Alignment.CenterStart,
            ) {
                // The leading and trailing Boxes each take the width of their widest child. Each
                // side holds the other side's footprint as an invisible item, so both sides come
                // out about equally wide and the weighted title sits centred.
                navIcon?.let { icon ->
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {
                                // The tap runs navigationButton's action when it has one, else
                                // onClose. With indication = null no ripple is drawn.
                                navigationButton?.action?.invoke() ?: onClose?.invoke()
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        GardatorColoredIcon(
                            icon = icon,
                            color = navigationButton?.foregroundColor,
                            contentDescription = "leading nav icon",
                        )
                    }
                }

                // Invisible placeholders as wide as the trailing items, so the title stays centered
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The guard keeps an empty list from producing a negative size: 44 * 0 + 8 *
                    // (0 - 1) = -8dp. For two icons the spacer is 44 * 2 + 8 * 1 = 96dp.
                    if (trailingIcons.isNotEmpty()) {
                        Spacer(
                            modifier = Modifier
                                .size(touchTarget44 * trailingIcons.size + space8 * (trailingIcons.size - 1))
                        )
                    }

                    // The invisible copy uses the same string and link style as the visible text
                    // button. alpha(0f) hides it but keeps its measured width.
                    if (trailingTextButtonLeft != null) {
                        Text(
                            modifier = Modifier
                                .padding(horizontal = 12.dp)
                                .alpha(0f),
                            text = stringResource(trailingTextButtonLeft.text),
                            style = fontsLocal.current.bodyLink.bodyLinkM.toTextStyle(
                                color = solidColorsLocal.current.semantic.highlight,
                            ),
                        )
                    }
                }
            }

            // Let the title take up the remaining space
            Text(
                modifier = Modifier
                    .weight(1f)
                    .then(titleModifier),
                text = titleText ?: "",
                style = fontsLocal.current.header.headerS.toTextStyle(solidColorsLocal.current.content.content1),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                // This mirrors the leading nav icon with a 44dp spacer, so a bar with no trailing
                // items still centres the title. When no leading icon is shown, this spacer is
                // dropped too.
                if (navIcon != null) {
                    Spacer(
                        modifier = Modifier
                            .size(touchTarget44)
                    )
                }

                Row(
                    modifier = Modifier
                        .height(touchTarget48),
                    horizontalArrangement = Arrangement.spacedBy(space8),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    for (button in trailingIcons) {
                        // Buttons without an icon draw nothing and take no click target. They are
                        // still counted in the leading placeholder width above.
                        val icon = button.icon ?: continue
                        Box(
                            modifier = Modifier
                                .size(48.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) {
                                    // onIconButtonClick does nothing when the button's action is
                                    // null.
                                    onIconButtonClick(button)
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            GardatorColoredIcon(
                                icon = icon,
                                color = button.foregroundColor,
                                contentDescription = "trailing icon",
                            )
                        }
                    }

                    if (trailingTextButtonLeft != null) {
                        Text(
                            modifier = Modifier
                                .padding(horizontal = 12.dp, vertical = 8.dp)
                                .clickable {
                                    // Unlike the icon buttons, the text button keeps the default
                                    // click indication.
                                    onTextButtonClick(trailingTextButtonLeft)
                                },
                            text = stringResource(trailingTextButtonLeft.text),
                            maxLines = 1,
                            style = fontsLocal.current.bodyLink.bodyLinkM
                                .toTextStyle(
                                    color = trailingTextButtonLeft.color
                                        ?: solidColorsLocal.current.semantic.highlight,
                                ),
                        )
                    }
                }
            }
        }

        // When enabled, the divider sits between the bar row and the content area.
        if (hasBorder) {
            Divider(
                color = Color.Gardator.border2,
            )
        }

        // weight(1f) gives the content all height left in the Column after the 48dp bar and the
        // optional divider.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = contentTopPadding),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}

/**
 * Any NavigationBarType other than back or close yields no leading icon. Unless navigationButton
 * supplies one, the nav tap target is absent as well.
 */
private fun NavigationBarType.asIcon(): GardatorIcon? = when (this) {
    NavigationBarType.back -> GardatorIcon.navigationChevronLeft24
    NavigationBarType.close -> GardatorIcon.navigationClose24
    else -> null
}
