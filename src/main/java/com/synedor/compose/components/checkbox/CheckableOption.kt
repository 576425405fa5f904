/*
 * Draws a 24 dp check box and two public wrappers around it: a bare option and a row with an HTML
 * label and optional sub-text. Both wrappers read the theme's solid colors and build a
 * CheckableOptionColors from the accent, disabled-content and background3 tokens. They pass it
 * with checked and enabled to the private CheckableBox. Callers own the checked state and get the
 * requested new value, !checked, through onCheckedChange. The box picks its fill and border from
 * checked and enabled, and it is toggleable only when a callback is given.
 */
package com.synedor.compose.components.checkbox

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.synedor.R
import com.synedor.compose.components.html.HtmlText
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.stroke2
import com.synedor.foundation.applySolidColor
import com.synedor.foundation.tokens.SolidColorToken
import kotlinx.coroutines.launch

@Composable
fun CheckableOption(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    // The click inverts the current value, so checked = false sends true to the callback; with a
    // null callback the click changes nothing.
    val modifiers = modifier.clickable(enabled, onClick = { onCheckedChange?.invoke(!checked) })
    val colors = solidColorsLocal.current
    val checkableColors = CheckableOptionColors(colors.semantic.accent, colors.contentStates.disabled, colors.background.background3)
    CheckableBox(
        checked = checked,
        enabled = enabled,
        modifier = modifiers,
        colors = checkableColors,
        onCheckedChange = onCheckedChange
    )
}

@Composable
fun LabeledCheckableOption(
    text: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    subText: String? = null,
    onLinkClicked: ((String) -> Unit)? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    // One interaction source is shared by the row's clickable and the synthetic press below, so
    // clicks on the text show the row's indication; remember keeps it across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = LocalIndication.current
    val coroutineScope = rememberCoroutineScope()
    // Used by the text only, and it acts only while enabled; emit is a suspend call, so it runs in
    // the remembered coroutine scope.
    val onClick = {
        if (enabled) {
            // Emits a press so the row's indication also shows when the text is clicked
            coroutineScope.launch {
                // The Release follows straight after the Press, giving a brief indication that
                // starts at Offset.Zero, the row's top-left corner.
                val press = PressInteraction.Press(Offset.Zero)
                interactionSource.emit(press)
                interactionSource.emit(PressInteraction.Release(press))
            }
            // Runs at once, without waiting for the launched press emission.
            onCheckedChange?.invoke(!checked)
        }
    }
    // The padding comes after clickable, so the padded area is part of the click target; bottom
    // padding is added only without sub-text, which carries its own bottom padding of space16.
    val modifiers = modifier
        .clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = { onCheckedChange?.invoke(!checked) }
        )
        .padding(horizontal = space16)
        .padding(top = space12)
        .then(if (subText == null) Modifier.padding(bottom = space12) else Modifier)
    val bodyFonts = fontsLocal.current.body.bodyM
    val textColor = solidColorsLocal.current.content.content1
    val linkFonts = fontsLocal.current.body.bodyS
    val linkTextColor = solidColorsLocal.current.content.content2
    val colors = solidColorsLocal.current
    val checkableColors = CheckableOptionColors(colors.semantic.accent, colors.contentStates.disabled, colors.background.background3)
    Row(
        modifier = modifiers,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(space12)
    ) {
        CheckableBox(
            checked = checked,
            enabled = enabled,
            colors = checkableColors,
            onCheckedChange = onCheckedChange
        )
        // weight(1f) gives the text all width left after the 24 dp box and the space12 gap.
        Column(modifier = Modifier.weight(1f)) {
            // The 24 dp minimum matches the box size, so a short label still lines up with the
            // box.
            Box(modifier = Modifier.defaultMinSize(minWidth = 24.dp), contentAlignment = Alignment.TopStart) {
                HtmlText(
                    html = text,
                    modifier = Modifier.defaultMinSize(minHeight = 24.dp).wrapContentHeight().fillMaxWidth(),
                    font = bodyFonts,
                    color = textColor,
                    onClick = { onClick.invoke() },
                    onLinkClick = onLinkClicked
                )
            }
            // Only a null subText skips this, so an empty string still adds space12 above and
            // space16 below.
            if (subText != null) {
                HtmlText(
                    html = subText,
                    modifier = Modifier.padding(top = space12, bottom = space16),
                    font = linkFonts,
                    color = linkTextColor,
                    onClick = { onClick.invoke() },
                    onLinkClick = onLinkClicked
                )
            }
        }
    }
}

@Composable
private fun CheckableBox(
    checked: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    colors: CheckableOptionColors = CheckableOptionColors(
        solidColorsLocal.current.semantic.accent,
        solidColorsLocal.current.contentStates.disabled,
        solidColorsLocal.current.background.background3
    ),
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    val shape = RoundedCornerShape(CornerSize(stroke2))
    // Keyed on checked, enabled and colors, so it is rebuilt when any of them changes; disabled
    // gives disabledColor, otherwise checkedColor is used whether checked or not.
    val borderColor = remember(checked, enabled, colors) {
        mutableStateOf(
            if (enabled.not()) colors.disabledColor.color
            else if (checked) colors.checkedColor.color
            else colors.checkedColor.color
        )
    }
    // Fill table: disabled and checked gives disabledColor, enabled and checked gives
    // checkedColor, and unchecked gives uncheckedColor in either enabled state.
    val solidColorToken = remember(checked, enabled, colors) {
        mutableStateOf(
            if (enabled.not()) {
                if (checked) colors.disabledColor else colors.uncheckedColor
            } else {
                if (checked) colors.checkedColor else colors.uncheckedColor
            }
        )
    }
    // Order matters: size then padding leaves a 20 dp drawn square in a 24 dp slot, and clip comes
    // before the fill and border so both take the rounded shape.
    val modifiers = modifier
        .size(24.dp)
        .padding(2.dp)
        .clip(shape)
        .applySolidColor(getColorToken(solidColorToken))
        .border(1.dp, getBorderColorValue(borderColor), shape)
        .toggleableModifier(onCheckedChange, checked, enabled)
    // The checkmark is drawn only when checked, centred in the box.
    Box(modifiers, contentAlignment = Alignment.TopStart) {
        if (checked) {
            Image(
                painter = painterResource(id = R.drawable.checkmark_light),
                "checkmark",
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}

/**
 * Reads the remembered state's value during composition, so the caller recomposes when it changes.
 */
private fun getBorderColorValue(borderColor: MutableState<Color>) = borderColor.value

private fun getColorToken(solidColorToken: MutableState<SolidColorToken>) = solidColorToken.value

/**
 * Adds toggle semantics with the Checkbox role only when a callback exists; toggleable passes
 * !checked to it on each activation. With a null callback the receiver is returned unchanged.
 */
fun Modifier.toggleableModifier(
    onCheckedChange: ((Boolean) -> Unit)?,
    checked: Boolean,
    enabled: Boolean,
): Modifier {
    onCheckedChange?.let {
        return toggleable(
            value = checked,
            enabled = enabled,
            role = Role.Checkbox,
            onValueChange = it
        )
    }
    return this
}
