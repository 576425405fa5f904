/*
 * GardatorButton and GardatorLoadingButton both resolve their style to a GardatorButtonTheme and
 * pass it to ButtonContent. ButtonContent picks every colour token from the enabled and pressed
 * state. It draws an optional icon, a one-line label and, while loading, a spinner. The pressed
 * state comes from the interaction source that clickable reports into, so the colours change as
 * soon as a press starts.
 */
package com.synedor.compose.components.button

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.GardatorButtonTheme
import com.synedor.compose.theme.LoadingButtonStyle
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.stroke1
import com.synedor.foundation.applyColorToken
import com.synedor.foundation.borderStroke
import com.synedor.foundation.toTextStyle
import com.synedor.foundation.tokens.ColorToken
import com.synedor.foundation.tokens.SolidColorToken
import androidx.compose.foundation.border

/**
 * The token of the state the button is in: disabled wins over pressed.
 */
private fun GardatorButtonColors.select(enabled: Boolean, pressed: Boolean): ColorToken = when (this) {
    is GardatorButtonColors.solid -> if (!enabled) disabled else if (pressed) this.pressed else this.enabled
    is GardatorButtonColors.gradient -> if (!enabled) disabled else if (pressed) this.pressed else this.enabled
}

/**
 * Never loading, with an optional leading icon. With enabled false, the disabled tokens are used
 * and taps do nothing.
 */
@Composable
fun GardatorButton(
    modifier: Modifier = Modifier,
    text: String,
    style: ButtonStyle,
    enabled: Boolean = true,
    icon: GardatorIcon? = null,
    onClick: () -> Unit,
) {
    ButtonContent(modifier, text, style.getTheme(), enabled, icon, false, onClick)
}

/**
 * While loading, the label stays in place (keeping the size) but is hidden behind a spinner, and
 * taps are ignored.
 */
@Composable
fun GardatorLoadingButton(
    modifier: Modifier = Modifier,
    text: String,
    style: LoadingButtonStyle = LoadingButtonStyle.NavyPrimary,
    isLoading: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // No icon is passed, so a loading button shows only its text or the spinner.
    ButtonContent(modifier, text, style.getTheme(), enabled, null, isLoading, onClick)
}

@Composable
private fun ButtonContent(
    modifier: Modifier,
    text: String,
    theme: GardatorButtonTheme,
    enabled: Boolean,
    icon: GardatorIcon?,
    isLoading: Boolean,
    onClick: () -> Unit,
) {
    // remember keeps one interaction source across recompositions; a new one each time would drop
    // a press in progress.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val shape = RoundedCornerShape(space8)
    // Text tokens must be solid, or this cast throws ClassCastException. The font style and the
    // spinner each take this single colour.
    val textColor = theme.text.select(enabled, pressed) as SolidColorToken
    // A theme without a border gives null here, and the border modifier is then left out.
    val border = theme.border?.select(enabled, pressed)

    // clip comes before the background so the fill stays inside the rounded corners. padding comes
    // last, so it insets only the content and the tap area covers the whole button. indication is
    // null, so a press shows only the pressed tokens and no ripple.
    Box(
        modifier = modifier
            .height(theme.height)
            .clip(shape)
            .applyColorToken(theme.background.select(enabled, pressed))
            .then(if (border != null) Modifier.border(border.borderStroke(stroke1), shape) else Modifier)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled && !isLoading,
                role = Role.Button,
                onClick = onClick
            )
            .padding(horizontal = theme.padding),
        contentAlignment = Alignment.Center
    ) {
        // Alpha 0 hides the row but keeps it measured, so the button keeps its width while the
        // spinner sits in the centre.
        Row(
            modifier = Modifier.alpha(if (isLoading) 0f else 1f),
            horizontalArrangement = Arrangement.spacedBy(space8),
            verticalAlignment = Alignment.CenterVertically
        ) {
            icon?.let { GardatorColoredIcon(icon = it, modifier = Modifier.size(theme.iconSize), color = textColor) }
            Text(
                text = text,
                style = theme.font.toTextStyle(textColor),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The spinner is sized like the icon and drawn in the text colour, with a stroke twice
        // stroke1.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(theme.iconSize),
                color = textColor.color,
                strokeWidth = stroke1 * 2
            )
        }
    }
}
