package com.synedor.compose.components

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.foundation.toTextStyle

/**
 * A styled radio button with a title and optional subtitle label.
 *
 * @param modifier The [Modifier] applied to the outer [Row].
 * @param title The primary label displayed next to the radio button.
 * @param subtitle Optional secondary label displayed below the title.
 * @param maxLines The maximum number of title lines. `null` allows unlimited lines.
 * @param subtitleMaxLines The maximum number of subtitle lines. `null` allows unlimited lines.
 * @param selected `true` to show the radio button as selected.
 * @param disabled `true` to show the radio button in a disabled (non-interactive) state.
 * @param paddingStart The start padding of the content.
 * @param onClick The callback invoked when the row is tapped. Ignored when [disabled] is `true`.
 */
@Composable
fun GardatorRadioButtonView(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    maxLines: Int? = 1,
    subtitleMaxLines: Int? = 1,
    selected: Boolean,
    disabled: Boolean = false,
    paddingStart: Dp = 18.dp,
    onClick: (() -> Unit)? = null
) {
    val interactionSource = remember { MutableInteractionSource() }

    // The clickable modifier stays attached when disabled: taps are swallowed by the guard and the
    // ripple is dropped, rather than the modifier being turned off.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = if (!disabled) LocalIndication.current else null,
                onClick = { if (!disabled) onClick?.invoke() }
            )
            .padding(start = paddingStart, top = 13.dp, end = space16),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onClick is null so the radio button takes no taps of its own and the whole row handles
        // selection. Selected and unselected share the active control color; only the disabled
        // state changes it.
        RadioButton(
            selected = selected,
            onClick = null,
            modifier = Modifier.size(20.dp),
            enabled = !disabled,
            colors = RadioButtonDefaults.colors(
                selectedColor = solidColorsLocal.current.semantic.highlight.color,
                unselectedColor = solidColorsLocal.current.semantic.highlight.color,
                disabledColor = solidColorsLocal.current.contentStates.disabled.color
            )
        )

        // The bottom padding is 16dp with a subtitle and 13dp without, which mirrors the row's
        // 13dp top padding for a single line.
        Column(
            modifier = Modifier
                .padding(bottom = if (subtitle != null) space16 else 13.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A null maxLines becomes Int.MAX_VALUE, which means no line limit.
            Text(
                text = title,
                style = fontsLocal.current.body.bodyM.toTextStyle(
                    solidColorsLocal.current.content.content1
                ),
                maxLines = maxLines ?: Int.MAX_VALUE
            )

            // A null subtitle leaves out the text and the larger bottom padding. An empty string
            // still takes both.
            subtitle?.let {
                Text(
                    text = it,
                    style = fontsLocal.current.body.bodyM.toTextStyle(
                        solidColorsLocal.current.content.content2
                    ),
                    maxLines = subtitleMaxLines ?: Int.MAX_VALUE
                )
            }
        }
    }
}
