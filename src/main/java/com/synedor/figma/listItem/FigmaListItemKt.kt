/*
 * Renders one list row of up to three slots (artwork on the left, text content filling the middle,
 * an ender control on the right) and supplies the Companion factories that build each slot's
 * model. Callers create models through these factories, which return the public
 * Figma.ListItem.Model types. showListItem casts those models back to this file's Artwork, Content
 * and Ender and passes them to renderListItemRow. That function measures the available width with
 * BoxWithConstraints and caps the width-limited enders at 40% of it, while the content takes
 * whatever width is left. Inside the row, showArtwork, showContent and showEnder each pick what to
 * draw with a `when` over their variant.
 */
package com.synedor.figma.listItem

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.gardator.foundation.extension.orDefault
import com.synedor.compose.components.GardatorBadge
import com.synedor.compose.components.GardatorBadgeStyle
import com.synedor.compose.components.GardatorImage
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.button.GardatorRoundButton
import com.synedor.compose.components.button.GardatorRoundButtonSize
import com.synedor.compose.components.checkbox.CheckableOption
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.figma.Figma
import com.synedor.figma.avatar.avatar
import com.synedor.foundation.tokens.ColorToken
import com.synedor.foundation.tokens.SolidColorToken

/**
 * Public entry point. A model that is not one of the file's Artwork, Content or Ender types fails
 * its cast with ClassCastException. Only content is required; the defaults give a row with no
 * artwork and no ender, and action becomes the whole row's click handler.
 */
@Composable
fun Figma.ListItem.showListItem(
    modifier: Modifier = Modifier,
    artwork: Figma.ListItem.Model.Artwork = Figma.ListItem.Model.Artwork.noneArtwork(),
    content: Figma.ListItem.Model.Content,
    ender: Figma.ListItem.Model.Ender = Figma.ListItem.Model.Ender.noneEnder(),
    tintColor: SolidColorToken? = null,
    action: (() -> Unit)? = null,
) {
    renderListItemRow(
        modifier = modifier,
        artwork = artwork as Artwork,
        content = content as Content,
        ender = ender as Ender,
        tintColor = tintColor,
        onClick = action,
    )
}

/**
 * A null color or background is passed through as-is to GardatorColoredIcon when the artwork is
 * shown.
 */
fun Figma.ListItem.Model.Artwork.Companion.createIconArtwork(
    icon: GardatorIcon,
    color: ColorToken? = null,
    background: ColoredBackgroundShape? = null,
): Figma.ListItem.Model.Artwork = Artwork.icon(
    icon = icon,
    color = color,
    background = background,
)

/**
 * The size is cast to Artwork.Size, so it must be a value such as smallSize() or largeSize()
 * returns. rounded chooses a circular clip over a square one when the image is drawn.
 */
fun Figma.ListItem.Model.Artwork.Companion.createResourceArtwork(
    resource: Int,
    size: Figma.ListItem.Model.Artwork.Size,
    tintColor: SolidColorToken? = null,
    rounded: Boolean = false,
): Figma.ListItem.Model.Artwork = Artwork.resource(
    icon = resource,
    size = size as Artwork.Size,
    tintColor = tintColor,
    rounded = rounded,
)

/**
 * The size is cast to Artwork.Size, and its dp value is passed straight to Figma.Avatar.avatar.
 */
fun Figma.ListItem.Model.Artwork.Companion.createAvatarArtwork(
    state: Figma.Avatar.Model.State,
    size: Figma.ListItem.Model.Artwork.Size
): Figma.ListItem.Model.Artwork = Artwork.avatar(
    state = state,
    size = size as Artwork.Size,
)

/**
 * Default artwork: it emits nothing, so the Row adds no gap for it and the content starts right
 * after the horizontal padding.
 */
fun Figma.ListItem.Model.Artwork.Companion.noneArtwork(): Figma.ListItem.Model.Artwork = Artwork.none

/**
 * Resource and url images are cropped to fill a size.dp square clipped by clipArtwork; avatar gets
 * size.dp directly, and icon gets no size modifier here. A null tintColor gives a null
 * colorFilter, so the drawable keeps its own colors.
 */
@Composable
private fun Artwork.showArtwork() = when (this) {
    is Artwork.icon -> GardatorColoredIcon(
        icon = icon,
        color = color,
        shape = background
    )

    is Artwork.resource -> Image(
        painter = painterResource(id = icon),
        contentDescription = "",
        modifier = clipArtwork(size, rounded),
        contentScale = ContentScale.Crop,
        colorFilter = tintColor?.let { ColorFilter.tint(color = it.color) },
    )

    is Artwork.url -> GardatorImage(
        url = url,
        placeholder = placeholder,
        modifier = clipArtwork(size, rounded),
        scale = ContentScale.Crop,
    )

    is Artwork.avatar -> Figma.Avatar.avatar(
        state = state,
        size = size.dp
    )

    Artwork.none -> Unit
}

/**
 * Fixes both width and height to size.dp, then clips to a circle when rounded and to the square
 * bounds otherwise; for example, largeSize with rounded = true gives a 48dp circle.
 */
private fun clipArtwork(size: Artwork.Size, rounded: Boolean) = Modifier.size(size.dp).clip(
    if (rounded) CircleShape else RectangleShape
)

/**
 * A 24dp edge, used as both width and height by clipArtwork and as the avatar size.
 */
fun Figma.ListItem.Model.Artwork.Size.Companion.smallSize(): Figma.ListItem.Model.Artwork.Size =
    Artwork.Size(24.dp)

/**
 * A 48dp edge, twice smallSize.
 */
fun Figma.ListItem.Model.Artwork.Size.Companion.largeSize(): Figma.ListItem.Model.Artwork.Size =
    Artwork.Size(48.dp)

/**
 * Detail-first content with no label, so only the detail line is drawn: content2 color unless
 * colorToken is given, and maxLines limits that line, with null meaning no limit.
 */
fun Figma.ListItem.Model.Content.Companion.createDetailContent(
    detailText: String,
    colorToken: SolidColorToken? = null,
    maxLines: Int? = null,
): Figma.ListItem.Model.Content = createDetailLabelContent(
    detailText = detailText,
    labelText = null,
    labelColorToken = null,
    detailColorToken = colorToken,
    labelMaxLines = null,
    detailMaxLines = maxLines,
)

/**
 * Label-first content with no detail, so only the label line is drawn, in content1 unless
 * colorToken is given.
 */
fun Figma.ListItem.Model.Content.Companion.createLabelContent(
    labelText: String,
    colorToken: SolidColorToken? = null,
    maxLines: Int? = null
): Figma.ListItem.Model.Content = createLabelDetailContent(
    labelText = labelText,
    detailText = null,
    labelColorToken = colorToken,
    detailColorToken = null,
    labelMaxLines = maxLines,
    detailMaxLines = null,
)

/**
 * The detail line is drawn above the optional label; a null labelText drops the label line
 * entirely.
 */
fun Figma.ListItem.Model.Content.Companion.createDetailLabelContent(
    detailText: String,
    labelText: String?,
    labelColorToken: SolidColorToken? = null,
    detailColorToken: SolidColorToken? = null,
    labelMaxLines: Int? = null,
    detailMaxLines: Int? = null,
): Figma.ListItem.Model.Content = Content.detailLabel(
    detailText = detailText,
    labelText = labelText,
    labelColorToken = labelColorToken,
    detailColorToken = detailColorToken,
    labelMaxLines = labelMaxLines,
    detailMaxLines = detailMaxLines,
)

/**
 * Mirror of createDetailLabelContent with the order swapped: label on top, and a null detailText
 * drops the second line.
 */
fun Figma.ListItem.Model.Content.Companion.createLabelDetailContent(
    labelText: String,
    detailText: String?,
    labelColorToken: SolidColorToken? = null,
    detailColorToken: SolidColorToken? = null,
    labelMaxLines: Int? = null,
    detailMaxLines: Int? = null,
): Figma.ListItem.Model.Content = Content.labelDetail(
    labelText = labelText,
    detailText = detailText,
    labelColorToken = labelColorToken,
    detailColorToken = detailColorToken,
    labelMaxLines = labelMaxLines,
    detailMaxLines = detailMaxLines,
)

@Composable
private fun Content.showContent(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Fonts and default colors are read once from the theme locals and shared by both
        // branches, so each line keeps its style whether it comes first or second.
        val labelFont = fontsLocal.current.button.buttonM
        val detailFont = fontsLocal.current.button.buttonLinkM

        val defaultLabelColor = solidColorsLocal.current.content.content1
        val defaultDetailColor = solidColorsLocal.current.content.content2

        when (this@showContent) {
            is Content.labelDetail -> {
                val labelColorToken = labelColorToken ?: defaultLabelColor

                // A null labelMaxLines becomes Int.MAX_VALUE, which leaves the text unlimited, so
                // the ellipsis appears only once a limit is set; for example, labelMaxLines = 1
                // cuts a long label to one line ending in an ellipsis.
                Text(
                    text = labelText,
                    font = labelFont,
                    color = labelColorToken,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = labelMaxLines ?: Int.MAX_VALUE
                )

                // Skipped when detailText is null, so no empty Text and no extra 2dp gap is added.
                detailText?.let {
                    val detailColorToken = detailColorToken ?: defaultDetailColor

                    Text(
                        text = detailText,
                        font = detailFont,
                        color = detailColorToken,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = detailMaxLines ?: Int.MAX_VALUE
                    )
                }
            }

            is Content.detailLabel -> {
                // Same null and limit rules as labelDetail, with the detail line first.
                val detailColorToken = detailColorToken ?: defaultDetailColor

                Text(
                    text = detailText,
                    font = detailFont,
                    color = detailColorToken,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = detailMaxLines ?: Int.MAX_VALUE
                )

                // The label line is drawn only when labelText is non-null.
                labelText?.let {
                    val labelColorToken = labelColorToken ?: defaultLabelColor

                    Text(
                        text = labelText,
                        font = labelFont,
                        color = labelColorToken,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = labelMaxLines ?: Int.MAX_VALUE
                    )
                }
            }
        }
    }

}

/**
 * Text and style go straight to GardatorBadge, which is held within the ender width cap.
 */
fun Figma.ListItem.Model.Ender.Companion.createBadgeEnder(
    text: String,
    style: GardatorBadgeStyle
): Figma.ListItem.Model.Ender = Ender.badge(text, style)

/**
 * With a null action the button is still clickable, but its click does nothing; isEnabled becomes
 * the button's enabled flag.
 */
fun Figma.ListItem.Model.Ender.Companion.createButtonEnder(
    text: String,
    style: ButtonStyle = ButtonStyle.EnergyPrimaryXS,
    isEnabled: Boolean = true,
    action: (() -> Unit)?,
): Figma.ListItem.Model.Ender = Ender.button(
    text = text,
    style = style,
    isEnabled = isEnabled,
    action = action,
)

/**
 * The shown state comes only from isChecked; action receives the new checked value and is passed
 * to CheckableOption unchanged, even when it is null.
 */
fun Figma.ListItem.Model.Ender.Companion.createCheckBoxEnder(
    isChecked: Boolean,
    isEnabled: Boolean = true,
    action: ((Boolean) -> Unit)?,
): Figma.ListItem.Model.Ender = Ender.checkBox(
    isChecked = isChecked,
    isEnabled = isEnabled,
    action = action,
)

/**
 * Drawn as a single, end-aligned line in buttonM, with content1 when color is null.
 */
fun Figma.ListItem.Model.Ender.Companion.createLabelEnder(
    text: String,
    color: SolidColorToken? = null,
    action: (() -> Unit)?,
): Figma.ListItem.Model.Ender = Ender.label(
    text = text,
    color = color,
    action = action,
)

/**
 * Icon ender showing navigationChevronRight24; it gets click handling only when action is
 * non-null.
 */
fun Figma.ListItem.Model.Ender.Companion.createChevronEnder(
    tintColor: SolidColorToken? = null,
    action: (() -> Unit)?,
): Figma.ListItem.Model.Ender = createIconEnder(
    icon = GardatorIcon.navigationChevronRight24,
    tintColor = tintColor,
    action = action,
)

/**
 * isSelected alone decides the shown state, and action is passed to RadioButton as onClick
 * unchanged, null included.
 */
fun Figma.ListItem.Model.Ender.Companion.createRadioButtonEnder(
    isSelected: Boolean,
    isEnabled: Boolean = true,
    action: (() -> Unit)?,
): Figma.ListItem.Model.Ender = Ender.radioButton(
    isSelected = isSelected,
    isEnabled = isEnabled,
    action = action,
)

/**
 * isChecked and action go to Switch unchanged, so a null action gives a null onCheckedChange.
 */
fun Figma.ListItem.Model.Ender.Companion.createSwitchEnder(
    isChecked: Boolean,
    isEnabled: Boolean = true,
    action: ((Boolean) -> Unit)?,
): Figma.ListItem.Model.Ender = Ender.switch(
    isChecked = isChecked,
    isEnabled = isEnabled,
    action = action,
)

/**
 * Drawn in a space24 square, with a null tintColor passed to GardatorColoredIcon as it is.
 */
fun Figma.ListItem.Model.Ender.Companion.createIconEnder(
    icon: GardatorIcon,
    tintColor: SolidColorToken? = null,
    action: (() -> Unit)?,
): Figma.ListItem.Model.Ender = Ender.icon(
    icon = icon,
    tintColor = tintColor,
    action = action,
)

/**
 * Places two enders side by side, end-aligned and space16 apart; both are cast to Ender. Compounds
 * can be nested, and each nesting level multiplies the width cap by 0.6 again.
 */
fun Figma.ListItem.Model.Ender.Companion.createCompoundEnder(
    left: Figma.ListItem.Model.Ender,
    right: Figma.ListItem.Model.Ender,
): Figma.ListItem.Model.Ender = Ender.compound(
    left = left as Ender,
    right = right as Ender,
)

/**
 * Default ender: it emits nothing, so no gap is added after the content.
 */
fun Figma.ListItem.Model.Ender.Companion.noneEnder(): Figma.ListItem.Model.Ender = Ender.none

/**
 * baseSize comes from renderListItemRow or from an enclosing compound. Only button, badge,
 * roundButton, compound and label use widthModifier; icon, checkBox, radioButton and switch keep
 * their own sizes.
 */
@Composable
private fun Ender.showEnder(baseSize: Dp) {
    // Enders may take at most baseSize of the row's width
    val widthModifier = Modifier.widthIn(0.dp, baseSize)

    // The radio uses the highlight color whether selected or not, and the disabled content color
    // when isEnabled is false; the radio is fixed at 24dp and the switch at a height of 32dp.
    when (this@showEnder) {
        is Ender.button -> GardatorButton(
            modifier = widthModifier,
            text = text,
            style = style,
            enabled = isEnabled,
            onClick = { action?.invoke() },
        )

        is Ender.badge -> GardatorBadge(
            text = text,
            modifier = widthModifier,
            style = style,
        )

        is Ender.icon -> {
            // clickable is added only when action is non-null; otherwise the icon handles no taps,
            // and they fall through to the row's click handler, if there is one.
            var modifier = Modifier.size(space24)

            action?.let {
                modifier = modifier.clickable { it.invoke() }
            }

            GardatorColoredIcon(
                icon = icon,
                modifier = modifier,
                color = tintColor,
            )
        }

        is Ender.checkBox -> CheckableOption(
            checked = isChecked,
            enabled = isEnabled,
            onCheckedChange = action,
        )

        is Ender.roundButton -> GardatorRoundButton(
            modifier = widthModifier,
            icon = icon,
            size = GardatorRoundButtonSize.small,
            enabled = isEnabled,
            onClick = { action?.invoke() },
        )

        is Ender.compound -> Row(
            modifier = widthModifier,
            horizontalArrangement = Arrangement.spacedBy(space16, Alignment.End),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each side gets 0.6 of the cap; with a 144dp cap, left and right may each be up to
            // 86.4dp, while the enclosing Row itself stays within 144dp.
            left.showEnder(baseSize = baseSize * 0.6f)

            right.showEnder(baseSize = baseSize * 0.6f)
        }

        is Ender.radioButton -> RadioButton(
            selected = isSelected,
            onClick = action,
            modifier = Modifier.size(24.dp),
            enabled = isEnabled,
            colors = RadioButtonDefaults.colors(
                selectedColor = solidColorsLocal.current.semantic.highlight.color,
                unselectedColor = solidColorsLocal.current.semantic.highlight.color,
                disabledColor = solidColorsLocal.current.contentStates.disabled.color,
            )
        )

        is Ender.switch -> Switch(
            checked = isChecked,
            onCheckedChange = action,
            modifier = Modifier.height(32.dp),
            enabled = isEnabled
        )

        is Ender.label -> {
            // The label is clickable even with a null action, so taps on it are handled here and
            // never reach the row's click handler.
            val labelModifier = widthModifier.clickable { action?.invoke() }
            val labelColor = color ?: solidColorsLocal.current.content.content1

            Text(
                text = text,
                modifier = labelModifier,
                font = fontsLocal.current.button.buttonM,
                color = labelColor,
                textAlign = TextAlign.End,
                maxLines = 1
            )
        }

        Ender.none -> Unit
    }
}

/**
 * Applies the click handler and background, measures the width, then lays out artwork, content and
 * ender in a Row with space16 horizontal padding and space16 between the slots.
 */
@Composable
private fun renderListItemRow(
    modifier: Modifier = Modifier,
    artwork: Artwork,
    content: Content,
    ender: Ender,
    tintColor: SolidColorToken? = null,
    onClick: (() -> Unit)? = null,
) {
    // space16 is used only when the artwork is not large-sized and the ender is not interactive;
    // if either condition fails, the padding is space8.
    val verticalPadding = if (
        !artwork.isLargeSize
        && !ender.isInteractive
    ) {
        space16
    } else {
        space8
    }

    // The click handler is added only for a non-null onClick; otherwise `let` yields null and
    // orDefault gets the caller's modifier as it is.
    val baseModifier = onClick
        ?.let { modifier.clickable { it() } }
        .orDefault(modifier)

    // A tintColor replaces the theme's background1 for the whole row, padding included.
    val backgroundColor = tintColor?.color ?: solidColorsLocal.current.background.background1.color

    BoxWithConstraints(modifier = baseModifier.background(backgroundColor)) {
        // For example, a 360dp-wide row caps the ender at 144dp; under an unbounded width,
        // maxWidth is infinite, so the cap is infinite too and limits nothing.
        val enderMaxWidth = maxWidth * 0.4f
        Row(
            modifier = Modifier.padding(
                horizontal = space16,
                vertical = verticalPadding,
            ),
            horizontalArrangement = Arrangement.spacedBy(space16),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            artwork.showArtwork()

            // weight(1f) measures the content last, using the width left after the artwork, the
            // ender and the spacing; the ender cap keeps a wide capped ender from squeezing the
            // text.
            content.showContent(modifier = Modifier.weight(1f))

            ender.showEnder(baseSize = enderMaxWidth)
        }
    }
}
