/*
 * Composable that draws one text with the given font and colour tokens and runs onClick on a tap
 * anywhere on it.
 */
package com.gardator.modules.notification.view.components

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.synedor.compose.components.text.Text
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

/**
 * A line of text in the link colour that runs onClick when tapped.
 */
@Composable
fun ClickableLinkText(
    text: String,
    fontToken: FontToken,
    textEmphasisColorToken: SolidColorToken,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier wraps the clickable, so padding passed in lies outside the tap area.
    Text(
        text = text,
        modifier = modifier.clickable(onClick = onClick),
        font = fontToken,
        color = textEmphasisColorToken
    )
}
