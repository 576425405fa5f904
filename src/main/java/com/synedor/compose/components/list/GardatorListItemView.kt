/*
 * Renders one list row: an optional artwork, a text column and a run of trailing controls
 * ("enders"), laid out inside a background box that is clickable only when a click handler is
 * given. The parameter-based overload packs its arguments into a GardatorListItem and delegates to
 * the overload that takes a GardatorListItem, which does all layout. Drawing is split into
 * DrawArtwork, DrawContent and DrawEnders, each a `when` over the variants of the matching item
 * type. The preview composes several rows and shares one remembered `checked` state between the
 * switch row and the checkbox row.
 */
package com.synedor.compose.components.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp

import com.gardator.foundation.extension.orDefault
import com.synedor.R
import com.synedor.compose.components.GardatorBadge
import com.synedor.compose.components.GardatorBadgeStyle
import com.synedor.compose.components.GardatorImage
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.button.GardatorRoundButton
import com.synedor.compose.components.button.GardatorRoundButtonSize
import com.synedor.compose.components.checkbox.CheckableOption
import com.synedor.compose.components.players.GardatorPlayerPictureView
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import com.synedor.foundation.toTextStyle
import com.synedor.foundation.tokens.SolidColorToken

/**
 * Convenience overload; the item fields are passed to the GardatorListItem constructor by
 * position, so their order here must match that constructor, and onItemClick and
 * backgroundColorToken are passed positionally in the order the other overload declares them.
 */
@Composable
fun GardatorListItemView(
    artwork: GardatorListItem.Artwork? = null,
    contentText: GardatorListItem.Content,
    rightEnder: GardatorListItem.Ender? = null,
    leftEnder: GardatorListItem.Ender? = null,
    backgroundColorToken: SolidColorToken? = null,
    onItemClick: (() -> Unit)? = null,
) = GardatorListItemView(
    GardatorListItem(artwork, contentText, rightEnder, leftEnder),
    onItemClick,
    backgroundColorToken
)

/**
 * The artwork and enders keep their natural size while the text takes whatever width is left, so
 * long text is cut by its line limits instead of pushing the trailing controls out of the row.
 */
@Composable
fun GardatorListItemView(
    listItem: GardatorListItem,
    onItemClick: (() -> Unit)? = null,
    backgroundColorToken: SolidColorToken? = null
) {
    // The clickable modifier exists only when onItemClick is non-null, so a row without a handler
    // gets no click handling on its box; orDefault(Modifier) provides the base chain in that case.
    val clickModifier = onItemClick?.let { Modifier.clickable { it() } }
    // The background comes after the click modifier in the chain and falls back to the theme's
    // background1 colour when no token is given.
    Box(
        clickModifier.orDefault(Modifier).background(
            color = backgroundColorToken?.color ?: solidColorsLocal.current.background.background1.color
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Horizontal padding is fixed at space16, while vertical padding comes from the item, so
        // different item kinds can have different row heights.
        Row(
            modifier = Modifier.padding(
                horizontal = space16,
                vertical = listItem.verticalPadding
            ),
            horizontalArrangement = Arrangement.spacedBy(space16),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With no artwork nothing is emitted here, so spacedBy adds no gap before the content.
            listItem.artwork?.let { DrawArtwork(it) }
            // weight(1f) measures the content last, with the width left after the artwork and the
            // enders are measured.
            DrawContent(modifier = Modifier.weight(1f), listItem.contentText)
            // Even an empty ender list emits a zero-width Row, which is still a child and so still
            // receives a space16 gap after the content.
            DrawEnders(listItem.enderList)
        }
    }
}

/**
 * Ender variants differ in how a null handler is treated: button, round button and label always
 * get a click handler that does nothing on null, the icon becomes clickable only when onClick is
 * set, and the checkbox, radio button and switch receive the handler unchanged.
 */
@Composable
private fun DrawEnders(enders: List<GardatorListItem.Ender>) = Row(
    horizontalArrangement = Arrangement.spacedBy(space16),
    verticalAlignment = Alignment.CenterVertically
) {
    // Enders are drawn left to right in list order, spaced by space16.
    enders.forEach { ender ->
        when (ender) {
            is GardatorListItem.Ender.button -> GardatorButton(
                style = ender.style,
                text = ender.text,
                enabled = ender.isEnabled,
                onClick = { ender.onClick?.invoke() }
            )
            is GardatorListItem.Ender.badge -> GardatorBadge(ender.text, style = ender.style)
            is GardatorListItem.Ender.label -> Text(
                text = ender.text, style = fontsLocal.current.body.bodyM.toTextStyle(
                    color = ender.color ?: solidColorsLocal.current.content.content1
                ),
                modifier = Modifier.clickable {
                    // The label always carries a clickable, even when onClick is null, so a tap on
                    // the label is taken by the label rather than by the row's onItemClick.
                    ender.onClick?.let { onClick -> onClick() }
                }
            )
            is GardatorListItem.Ender.icon -> GardatorColoredIcon(
                icon = ender.icon,
                modifier = Modifier
                    .size(space24)
                    .let { sized -> ender.onClick?.let { onClick -> sized.clickable { onClick() } } ?: sized },
                color = ender.tintColor
            )
            is GardatorListItem.Ender.checkBox -> CheckableOption(
                modifier = Modifier.padding(all = 4.dp),
                checked = ender.isChecked,
                enabled = ender.isEnabled,
                onCheckedChange = ender.onClick
            )
            is GardatorListItem.Ender.radioButton -> RadioButton(
                selected = ender.isSelected, onClick = ender.onClick,
                modifier = Modifier.size(24.dp),
                enabled = ender.isEnabled,
                colors = RadioButtonDefaults.colors(
                    selectedColor = solidColorsLocal.current.semantic.highlight.color,
                    unselectedColor = solidColorsLocal.current.semantic.highlight.color,
                    disabledColor = solidColorsLocal.current.contentStates.disabled.color
                )
            )
            is GardatorListItem.Ender.roundButton -> GardatorRoundButton(
                icon = ender.icon,
                size = GardatorRoundButtonSize.small,
                enabled = ender.isEnabled,
                onClick = { ender.onClick?.invoke() }
            )
            is GardatorListItem.Ender.switch -> Switch(
                checked = ender.isChecked, onCheckedChange = ender.onClick,
                modifier = Modifier.height(32.dp),
                enabled = ender.isEnabled
            )
        }
    }
}

/**
 * Spacing of 2.dp separates the two lines only when both are present.
 */
@Composable
private fun DrawContent(
    modifier: Modifier = Modifier,
    content: GardatorListItem.Content,
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.spacedBy(2.dp),
    horizontalAlignment = Alignment.Start
) {
    // The fonts and colours are resolved once from the composition locals so both branches share
    // the same defaults: label lines use bodyM with content1, detail lines use bodyS with
    // content2.
    val labelFont = fontsLocal.current.body.bodyM
    val detailFont = fontsLocal.current.body.bodyS
    val color1 = solidColorsLocal.current.content.content1
    val color2 = solidColorsLocal.current.content.content2
    // The two variants differ in which text is required and which comes first; each line keeps its
    // own font, colour and line limit whatever its position.
    when (content) {
        is GardatorListItem.Content.labelDetail -> {
            // Ellipsis is applied once labelMaxLines is reached.
            Text(
                text = content.labelText,
                overflow = TextOverflow.Ellipsis,
                maxLines = content.labelMaxLines,
                style = labelFont.toTextStyle(content.labelTextColorToken ?: color1),
            )
            // When detailText is null, only the label is drawn and the column holds one child.
            content.detailText?.let {
                Text(
                    text = it, overflow = TextOverflow.Ellipsis,
                    maxLines = content.detailMaxLines,
                    style = detailFont.toTextStyle(content.detailTextColorToken ?: color2),
                )
            }
        }
        is GardatorListItem.Content.detailLabel -> {
            // In detailLabel the detail text is required and sits on top.
            Text(
                content.detailText, overflow = TextOverflow.Ellipsis,
                maxLines = content.detailMaxLines,
                style = detailFont.toTextStyle(content.detailTextColorToken ?: color2),
            )
            // The optional label goes below the detail, still in the larger label font.
            content.labelText?.let {
                Text(
                    text = it, overflow = TextOverflow.Ellipsis,
                    maxLines = content.labelMaxLines,
                    style = labelFont.toTextStyle(content.labelTextColorToken ?: color1),
                )
            }
        }
    }
}

/**
 * Size and rounding are applied through modifiers, so they affect only the branches that receive
 * them.
 */
@Composable
private fun DrawArtwork(artwork: GardatorListItem.Artwork) {
    // Small maps to space24 and big to 48.dp.
    val artworkSize = when (artwork.size) {
        GardatorListItem.Artwork.Size.small -> {
            space24
        }
        GardatorListItem.Artwork.Size.big -> {
            48.dp
        }
    }

    // sizeModifier fixes a square; clipModifier adds a circle clip when rounded and a rectangle
    // clip otherwise.
    val sizeModifier = Modifier.size(artworkSize)
    val clipModifier = sizeModifier.clip(if (artwork.rounded) CircleShape else RectangleShape)

    // The coloured-icon branch receives neither modifier, so artwork.size and rounded do not reach
    // it here; its shape comes from the icon's own backgroundShape.
    when (val icon = artwork.icon) {
        is ImageType.icon -> {
            GardatorColoredIcon(
                icon = icon.icon,
                shape = icon.backgroundShape,
                color = icon.colorToken,
            )
        }
        is ImageType.player -> {
            // The player picture gets the sized modifier without the clip
            GardatorPlayerPictureView(
                item = icon.item,
                modifier = sizeModifier,
                size = artworkSize.value.toInt()
            )
        }
        is ImageType.resource -> {
            // Crop fills the clipped square, and tintColor, when set, is applied as a tint filter
            // over the drawable.
            Image(
                painter = painterResource(icon.icon),
                modifier = clipModifier, contentScale = ContentScale.Crop,
                contentDescription = "",
                colorFilter = artwork.tintColor?.let { ColorFilter.tint(it.color) },
            )
        }
        is ImageType.url -> {
            // Remote images use the same clipped square and Crop as local drawables.
            GardatorImage(
                modifier = clipModifier,
                url = icon.url,
                placeholder = icon.placeholder,
                scale = ContentScale.Crop
            )
        }
        // A null icon draws nothing, so the artwork takes no slot in the row.
        null -> {}
    }
}

/**
 * Each row shows a different mix of artwork, content variant and ender.
 */
@Preview
@Composable
fun CardPreviewOne() {
    // The switch row and the checkbox row both read and write this state, so toggling either one
    // updates both.
    var checked: Boolean by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.padding(space8),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(space8)
    ) {
        // A navigation row from the factory with no click handler.
        GardatorListItemView(
            listItem = GardatorListItem.navigationListItem(
                text = "navigation",
                onClick = null
            )
        )

        // Uses the parameter overload with both a left and a right ender, and a remote image as
        // big artwork.
        GardatorListItemView(
            artwork = GardatorListItem.Artwork(
                size = GardatorListItem.Artwork.Size.big,
                icon = ImageType("https://lifestyle.fit/app/uploads-lifestyle.fit/2020/06/New-Project-1-2.jpg?x=480&y=375&quality=40")
            ),
            contentText = GardatorListItem.Content.labelDetail(
                labelText = stringResource(R.string.done),
                detailText = "text detail "
            ),
            rightEnder = GardatorListItem.Ender.chevron(null),
            leftEnder = GardatorListItem.Ender.button(
                text = "day",
                style = ButtonStyle.EnergyPrimaryXS,
                isEnabled = true,
                onClick = null
            ),
            onItemClick = {}
        )

        // detailLabel with only the detail text, so a single line is drawn next to a badge.
        GardatorListItemView(
            artwork = GardatorListItem.Artwork(
                icon = ImageType(R.drawable.badge_school_medium_tennis),
                size = GardatorListItem.Artwork.Size.big
            ),
            contentText = GardatorListItem.Content.detailLabel(detailText = "tennis"),
            rightEnder = GardatorListItem.Ender.badge(
                text = "tennis",
                style = GardatorBadgeStyle.info
            ),
            onItemClick = {}
        )

        // The switch passes its new value into `checked`, which recomposes this row and the
        // checkbox row.
        GardatorListItemView(
            listItem = GardatorListItem.switchListItem(
                text = "two lines text label two lines text label two lines text label two lines text label",
                isChecked = checked,
                onClick = {
                    checked = it
                }
            )
        )

        // The factory's artwork, text and handler are passed by position; the small rounded
        // artwork is clipped to a circle.
        GardatorListItemView(
            listItem = GardatorListItem.navigationListItem(
                GardatorListItem.Artwork(
                    size = GardatorListItem.Artwork.Size.small,
                    rounded = true,
                    icon = ImageType(R.drawable.all_collections_apparel)
                ),
                "navigation the second",
                null
            )
        )

        // The round button has a null handler, so pressing it runs the empty wrapper lambda.
        GardatorListItemView(
            contentText = GardatorListItem.Content.detailLabel(
                detailText = "tennis"
            ),
            rightEnder = GardatorListItem.Ender.roundButton(
                icon = GardatorIcon.navigationAdd16,
                isEnabled = true,
                onClick = null
            ),
            artwork = GardatorListItem.Artwork(
                icon = ImageType(R.drawable.badge_school_medium_tennis),
                size = GardatorListItem.Artwork.Size.big
            ),
            onItemClick = {}
        )

        // The radio button receives a null onClick unchanged.
        GardatorListItemView(
            contentText = GardatorListItem.Content.detailLabel(
                detailText = "tennis"
            ),
            rightEnder = GardatorListItem.Ender.radioButton(
                isSelected = true,
                isEnabled = true,
                onClick = null
            ),
            artwork = GardatorListItem.Artwork(
                icon = ImageType(R.drawable.badge_school_medium_tennis),
                size = GardatorListItem.Artwork.Size.big
            ),
            onItemClick = {}
        )

        // The trailing lambda is the checkbox's onClick.
        GardatorListItemView(
            contentText = GardatorListItem.Content.detailLabel(
                detailText = "CheckBox"
            ),
            rightEnder = GardatorListItem.Ender.checkBox(
                isChecked = checked,
                isEnabled = true
            ) {
                // The lambda ignores the value it receives and flips the shared state instead.
                checked = !checked
            },
            artwork = GardatorListItem.Artwork(
                icon = ImageType(R.drawable.badge_school_medium_tennis),
                size = GardatorListItem.Artwork.Size.big
            ),
            onItemClick = {}
        )

        // The item is built with the constructor directly, and the limits of 1 and 2 lines on
        // twelve-word filler text show ellipsis in both lines.
        GardatorListItemView(
            listItem = GardatorListItem(
                artwork = null,
                contentText = GardatorListItem.Content.labelDetail(
                    labelText = LoremIpsum(12).values.first(),
                    detailText = LoremIpsum(12).values.first(),
                    labelMaxLines = 1,
                    detailMaxLines = 2
                ),
                rightEnder = GardatorListItem.Ender.chevron {}
            )
        )
    }
}
