/*
 * Draws one line of text centred inside a circle that is filled with a background colour and
 * outlined by a border. The modifier chain clips to CircleShape before painting, so the fill and
 * the border both follow the circle.
 */
package com.synedor.compose.components.text

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.synedor.compose.theme.Gardator

/**
 * One line of text centred in a bordered circle.
 */
@Composable
fun RoundedText(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color,
    textStyle: TextStyle = LocalTextStyle.current,
    backgroundColor: Color = Color.Gardator.white,
    borderColor: Color,
    borderWidth: Dp = 1.dp,
) {
    // The caller's modifier comes first, so any size or padding it sets bounds the circle.
    // Clipping happens before the background, so the fill stays inside the shape.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(backgroundColor)
            .border(borderWidth, borderColor, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // With maxLines = 1 and the default Clip overflow, longer text is cut off rather than
        // wrapped.
        Text(text = text, color = textColor, style = textStyle, maxLines = 1)
    }
}
