/*
 * Provides a composable lambda that shows the last-matches message string in a Box. Both the Box
 * content and the text lines are centered. The font comes from the theme's primary font and the
 * colour from its secondary solid colour, both read from composition locals.
 */
package com.gardator.modules.tenant.view.cells

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.gardator.modules.tenant.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16

// Centered message shown in the last matches cell
internal val lastMatchesMessageContent: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        // Only textAlign is passed by name; the modifier, style and colour are positional, so
        // reordering them would bind them to other Text parameters.
        Text(
            stringResource(R.string.last_matches_message),
            Modifier.padding(space16),
            fontsLocal.current.primary.style,
            solidColorsLocal.current.secondary.color,
            textAlign = TextAlign.Center
        )
    }
}
