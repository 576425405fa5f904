/*
 * Compose content that shows one centered message from string t, padded by space16 on every side,
 * in the theme's bodyM font and content1 color. It is a value of type @Composable () -> Unit, so
 * it can be passed directly to any slot of that type.
 */
package com.gardator.modules.league.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.gardator.modules.league.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16

internal object LeagueGroupResultsMessage {
    /**
     * Because propagateMinConstraints is false, the text is measured with no minimum size, so when
     * a parent forces the Box larger the text keeps its own size and sits in the middle.
     */
    val centeredText: @Composable () -> Unit = {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center,
            propagateMinConstraints = false,
            content = {
                Text(
                    text = stringResource(id = R.string.t),
                    modifier = Modifier.padding(space16),
                    font = fontsLocal.current.body.bodyM,
                    color = solidColorsLocal.current.content.content1,
                    textAlign = TextAlign.Center,
                )
            },
        )
    }
}
