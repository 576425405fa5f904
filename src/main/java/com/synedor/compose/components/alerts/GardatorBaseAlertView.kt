package com.synedor.compose.components.alerts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import com.synedor.foundation.applySolidColor
import com.synedor.foundation.border
import com.synedor.foundation.toTextStyle
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

/**
 * Base component that is used for most of Gardator alerts
 *
 * @param modifier Composable modifier
 * @param title Text rendered below the [message] when one is provided, or vertically centered if not
 * @param message Optional text rendered above the [title]
 * @param icon Optional icon
 * @param titleColor Background color of the alert
 * @param messageColor Border color of the alert, [titleColor] if null
 * @param buttonColor Color of the texts and of the optional dismiss button
 * @param titleFont Font of the [title]
 * @param messageFont Font of the [message]
 * @param elevation Distance between [message] and [title]
 * @param onDismiss Action executed after tapping the optional dismiss button
 */
@Composable
internal fun baseAlertView(
    modifier: Modifier = Modifier,
    title: String,
    message: String? = null,
    icon: IconData? = null,
    titleColor: SolidColorToken = solidColorsLocal.current.background.background1,
    messageColor: SolidColorToken? = null,
    buttonColor: SolidColorToken = solidColorsLocal.current.content.content1,
    titleFont: FontToken = fontsLocal.current.body.bodyM,
    messageFont: FontToken = fontsLocal.current.header.headerM,
    elevation: Dp = 10.dp,
    onDismiss: (() -> Unit)? = null,
) {
    // The clip and the border share one shape so their corners line up.
    val shape = RoundedCornerShape(space8)
    // With no messageColor, the border takes the background color and so does not show as a
    // separate edge.
    val borderColor = messageColor ?: titleColor

    // Clipping comes before the background so the fill stays inside the rounded corners, and
    // padding comes last so the content sits inside the border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .applySolidColor(titleColor)
            .border(borderColor, shape)
            .padding(horizontal = space16, vertical = space12),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(space16),
            verticalAlignment = Alignment.Top
        ) {

            // A null backgroundColor draws the icon without a circle behind it.
            icon?.let {
                GardatorColoredIcon(
                    it.icon,
                    color = it.fill,
                    shape = it.backgroundColor?.let { colored ->
                        ColoredBackgroundShape.circle(colored)
                    }
                )
            }

            // This is the only weighted child, so 10f just claims the space left after the icons.
            // With fill = false the text column shrinks to its content instead of pushing the
            // dismiss icon to the far edge.
            Column(
                modifier = Modifier.weight(10f, false),
                verticalArrangement = Arrangement.spacedBy(elevation),
                horizontalAlignment = Alignment.Start
            ) {
                // The elevation spacing between children only shows when a message is present
                // above the title.
                message?.let {
                    Text(
                        text = it,
                        style = messageFont.toTextStyle(buttonColor)
                    )
                }

                // Vertical centering applies only when there is no message.
                Text(
                    text = title,
                    modifier = if (message == null) Modifier.wrapContentHeight(Alignment.CenterVertically) else Modifier,
                    style = titleFont.toTextStyle(buttonColor)
                )
            }

            // The close icon appears only with a handler, and its 24dp size is also its whole tap
            // area.
            onDismiss?.let {
                GardatorColoredIcon(
                    icon = GardatorIcon.navigationClose24,
                    modifier = Modifier
                        .size(space24)
                        .clickable(onClick = it),
                    color = buttonColor
                )
            }
        }
    }
}
