/*
 * Adds brand typography helpers and a tinted text button to the theme: a brand font accessor on
 * FontFamily, a Material button whose label comes from a string resource, and an underline helper
 * for TextStyle.
 */
package com.synedor.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.synedor.compose.components.text.Text

/**
 * Every read returns the same file-level GardatorFontFamily instance rather than building a new
 * one.
 */
val FontFamily.Companion.brand: GardatorFontFamily
    get() = fontFamily;

@Composable
fun TextButton(
    onClick: () -> Unit,
    textId: Int,
    modifier: Modifier = Modifier
) {
    // Background and content colors are both the accent at 20% alpha, and the label passes its own
    // highlight color explicitly.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = Color.Gardator.accent.copy(alpha = 0.2f),
        contentColor = Color.Gardator.accent.copy(alpha = 0.2f),
    )

    // textId must be a valid string resource id, because stringResource resolves it while
    // composing the label.
    Button(
        { onClick() },
        modifier,
        colors = colors,
        shape = RoundedCornerShape(4.dp),
        content = {
            Text(
                text = stringResource(id = textId),
                font = fontsLocal.current.bodyLink.bodyLinkM,
                color = solidColorsLocal.current.semantic.highlight,
            )
        }
    )
}
/**
 * Returns a copy with an underline, replacing any decoration the style already had and leaving the
 * receiver unchanged.
 */
fun TextStyle.withTextDecoration() = copy(textDecoration = TextDecoration.Underline)

private val fontFamily = GardatorFontFamily()
