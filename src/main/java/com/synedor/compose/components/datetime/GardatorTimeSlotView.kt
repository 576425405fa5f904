/*
 * Draws one fixed-size, rounded time slot whose border, fill and text style all follow its
 * GardatorTimeSlotViewState. Each style choice below is an exhaustive when over the four states,
 * so adding a state stops compilation until every branch set covers it. Taps reach onClick in
 * every state except disabled.
 */
package com.synedor.compose.components.datetime

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.withTextDecoration
import com.synedor.foundation.applySolidColor
import com.synedor.foundation.border
import com.synedor.foundation.toTextStyle

/**
 * A null onClick still leaves a non-disabled slot clickable, but a tap then does nothing.
 */
@Composable
fun TimeSlot(
    text: String,
    state: GardatorTimeSlotViewState,
    onClick: (() -> Unit)?,
) {
    // One shape serves both clipping and the border, so the fill and the outline share the space8
    // corner radius.
    val shape = RoundedCornerShape(space8)

    // Selected and highlighted share the stronger border3, while disabled keeps the unselected
    // border, so only the fill and text tell those two apart.
    val borderColor = when (state) {
        GardatorTimeSlotViewState.unselected -> solidColorsLocal.current.border.border1
        GardatorTimeSlotViewState.selected,
        GardatorTimeSlotViewState.highlighted,
        -> solidColorsLocal.current.border.border3
        GardatorTimeSlotViewState.disabled -> solidColorsLocal.current.border.border1
    }

    // Highlighted takes its fill from the semantic palette rather than the background palette.
    val backgroundColor = when (state) {
        GardatorTimeSlotViewState.unselected -> solidColorsLocal.current.background.background1
        GardatorTimeSlotViewState.selected -> solidColorsLocal.current.background.inverse
        GardatorTimeSlotViewState.highlighted -> solidColorsLocal.current.semantic.highlight
        GardatorTimeSlotViewState.disabled -> solidColorsLocal.current.background.background1
    }

    // Disabled switches from the bodyLinkM link font to plain bodyM in content2 and adds
    // withTextDecoration, while selected and highlighted use the inverse content colour to read on
    // their stronger fills.
    val fontStyle = when (state) {
        GardatorTimeSlotViewState.unselected ->
            fontsLocal.current.bodyLink.bodyLinkM.toTextStyle(solidColorsLocal.current.content.content1)
        GardatorTimeSlotViewState.selected,
        GardatorTimeSlotViewState.highlighted,
        -> fontsLocal.current.bodyLink.bodyLinkM.toTextStyle(solidColorsLocal.current.content.inverse)
        GardatorTimeSlotViewState.disabled ->
            fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content2).withTextDecoration()
    }

    // The slot keeps this 62 by 48 dp size whatever the label length.
    val frame = Modifier
        .width(62.dp)
        .height(48.dp)

    // Clip is applied before the fill and border, so their drawing stays inside the rounded shape.
    Box(
        modifier = frame
            .clip(shape)
            .applySolidColor(backgroundColor)
            .border(borderColor, shape)
            .clickable(
                enabled = state != GardatorTimeSlotViewState.disabled,
                onClick = { onClick?.invoke() },
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = fontStyle,
        )
    }
}
