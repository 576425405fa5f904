/*
 * Draws the footer of a paged feed: a centered spinner while a page loads, otherwise a full-width
 * load-more button unless auto loading is on. The button and the auto-load effect call the same
 * optional callback, so with a null callback the cell only displays.
 */
package com.gardator.modules.social.feed.compose.main.cell

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16

@Composable
fun SocialFeedComposePaginationCell(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    autoLoading: Boolean = false,
    loadMoreCallback: (() -> Unit)? = null
) {
    Box(modifier = modifier
        .fillMaxWidth()
        .padding(space16)) {
        // Loading wins over both modes, so no button is shown mid-request.
        if (isLoading) {
            CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = solidColorsLocal.current.content.content1.color
                )
        } else if (!autoLoading) {
            // When auto loading is on and nothing is loading, the box is left empty and the effect
            // below asks for the page.
            GardatorButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = com.synedor.R.string.K),
                style = ButtonStyle.NavySecondary,
                onClick = { loadMoreCallback?.invoke() },
            )
        }
    }
    // Requests the next page automatically whenever auto loading turns on
    LaunchedEffect(autoLoading) {
        // Keyed only on autoLoading, so this fires once per switch to true, not on each
        // recomposition.
        if (autoLoading) {
            loadMoreCallback?.invoke()
        }
    }
}
