/*
 * Draws a section title in Compose: a styled title, an optional trailing ender (a tappable text
 * action or a tappable icon) and an optional subtitle below it. The item overload only unpacks its
 * fields into the content/ender overload. That overload picks the title style from the content's
 * type, lays out the row and the subtitle, and sends taps on either ender kind to one shared
 * callback. Fonts and colors are read from the theme's composition locals at composition time. A
 * preview shows every title type with every ender and subtitle combination.
 */
package com.synedor.compose.components.title

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.synedor.R
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.space8
import com.synedor.foundation.toTextStyle

/**
 * Unpacks the item so callers holding a GardatorTitleItem share one layout path with those
 * passing content and ender directly.
 */
@Composable
fun GardatorTitleView(item: GardatorTitleItem, onRightEnderClick: (() -> Unit)? = null) {
    // The callback is passed through unchanged, so a null here makes taps on the ender do nothing.
    GardatorTitleView(
        content = item.content,
        ender = item.ender,
        onRightEnderClick = onRightEnderClick
    )
}

/**
 * Content is required, while a null ender shows only the title and any subtitle. A single callback
 * serves whichever ender is present, so the caller knows which kind was tapped only from the ender
 * it supplied.
 */
@Composable
fun GardatorTitleView(
    content: GardatorTitleItem.Content,
    ender: GardatorTitleItem.Ender? = null,
    onRightEnderClick: (() -> Unit)? = null
) {

    // The when is used as a value and has no else, so it must cover every TitleType. Adding a type
    // fails to compile until it gets a style here.
    val style = when(content.type) {
        // Big maps to headerS and small to headerXS. Both use the content1 color, so the two types
        // differ only in font.
        GardatorTitleItem.TitleType.big -> fontsLocal.current.header.headerS.toTextStyle(solidColorsLocal.current.content.content1)
        GardatorTitleItem.TitleType.small -> fontsLocal.current.header.headerXS.toTextStyle(solidColorsLocal.current.content.content1)
    }

    // The paddings add up: medium on both sides, space16 above and small below. The 6.dp gap is
    // placed only between children, so it appears only when a subtitle follows the title row.
    Column(
        modifier = Modifier
            .padding(horizontal = space16)
            .padding(top = space16)
            .padding(bottom = space8),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // Vertical centering keeps the title lined up with an ender whose height differs from the
        // text, such as the space24 icon.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = content.title, style = style)
            // The weighted spacer takes the width the title and ender leave over, which pushes the
            // ender to the row's trailing edge.
            Spacer(modifier = Modifier.weight(1f))
            // An action responds to taps only while its isEnabled flag is set. An icon has no such
            // flag and is always clickable. The else branch covers a null ender, which leaves
            // nothing after the spacer.
            when(ender) {
                is GardatorTitleItem.Ender.action -> Text(
                    text = ender.text,
                    modifier = Modifier.clickable(
                        enabled = ender.isEnabled,
                        onClick = { onRightEnderClick?.invoke() }
                    ),
                    style = fontsLocal.current.bodyLink.bodyLinkM.toTextStyle(
                        solidColorsLocal.current.semantic.highlight
                    )
                )
                is GardatorTitleItem.Ender.icon -> GardatorTitleInfoButton(
                    image = ender.image,
                    onClick = { onRightEnderClick?.invoke() }
                )
                else -> { /* do nothing */ }
            }
        }
        // The subtitle uses bodyM in the content2 color and is placed below the whole title row,
        // ender included.
        content.subtitle?.let {
            Text(
                text = it,
                style = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content2)
            )
        }
    }
}

/**
 * Loads the drawable resource id through painterResource and sizes it to a space24 square. The
 * tappable area is exactly that square, and the null contentDescription gives the icon no spoken
 * label.
 */
@Composable
private fun GardatorTitleInfoButton(image: Int, onClick: () -> Unit) {
    Image(
        painter = painterResource(id = image),
        contentDescription = null,
        modifier = Modifier
            .size(space24)
            .clickable(onClick = onClick)
    )
}

@Composable
fun TitleViewPreview() {
    // Twelve items, six per title type: each of no ender, action and icon, shown with and without
    // a subtitle.
    val items = listOf(
        GardatorTitleItem(content = GardatorTitleItem.Content(title = "Title Small", type = GardatorTitleItem.TitleType.small)),
        GardatorTitleItem(content = GardatorTitleItem.Content(title = "Title Small", type = GardatorTitleItem.TitleType.small), ender = GardatorTitleItem.Ender.action(text = "Action")),
        GardatorTitleItem(content = GardatorTitleItem.Content(title = "Title Small", type = GardatorTitleItem.TitleType.small, subtitle = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt."), ender = GardatorTitleItem.Ender.action(text = "Action")),
        GardatorTitleItem(content = GardatorTitleItem.Content(title = "Title Small", type = GardatorTitleItem.TitleType.small, subtitle = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt.")),
        GardatorTitleItem(content = GardatorTitleItem.Content(title = "Title Small", type = GardatorTitleItem.TitleType.small), ender = GardatorTitleItem.Ender.icon(R.drawable.ic_asset_information)),
        GardatorTitleItem(content = GardatorTitleItem.Content(title = "Title Small", type = GardatorTitleItem.TitleType.small, subtitle = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt."), ender = GardatorTitleItem.Ender.icon(R.drawable.ic_asset_information)),
        GardatorTitleItem(content = GardatorTitleItem.Content(title = "Title Big", type = GardatorTitleItem.TitleType.big)),
        GardatorTitleItem(content = GardatorTitleItem.Content(title = "Title Big", type = GardatorTitleItem.TitleType.big), ender = GardatorTitleItem.Ender.action(text = "Action")),
        GardatorTitleItem(content = GardatorTitleItem.Content(title = "Title Big", type = GardatorTitleItem.TitleType.big, subtitle = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt."), ender = GardatorTitleItem.Ender.action(text = "Action")),
        GardatorTitleItem(content = GardatorTitleItem.Content(title = "Title Big", type = GardatorTitleItem.TitleType.big, subtitle = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt.")),
        GardatorTitleItem(content = GardatorTitleItem.Content(title = "Title Big", type = GardatorTitleItem.TitleType.big), ender = GardatorTitleItem.Ender.icon(R.drawable.ic_asset_information)),
        GardatorTitleItem(content = GardatorTitleItem.Content(title = "Title Big", type = GardatorTitleItem.TitleType.big, subtitle = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt."), ender = GardatorTitleItem.Ender.icon(R.drawable.ic_asset_information))
    )

    Column(modifier = Modifier.background(Color.Gardator.white), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        for (item in items) {
            // No callback is passed, so ender taps in the preview do nothing. A Divider follows
            // every item, including the last.
            GardatorTitleView(item)
            Divider()
        }
    }
}
