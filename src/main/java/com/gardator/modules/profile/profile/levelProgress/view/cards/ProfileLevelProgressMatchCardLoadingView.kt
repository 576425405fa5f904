/*
 * Draws a card fixed at 110 dp tall and fills it with shimmer placeholders. A header row holds a
 * stretching bar and a fixed-width block, and below it one block takes all remaining space. The
 * preview renders it with the default modifier.
 */
package com.gardator.modules.profile.profile.levelProgress.view.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.synedor.compose.components.card
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.space12

@Composable
fun ProfileLevelProgressMatchCardLoadingView(modifier: Modifier = Modifier) {
    // The fixed card height is what gives the last fillMaxHeight placeholder a bounded space to
    // fill.
    card(modifier = modifier.height(110.dp)) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = space16,
                    vertical = space12,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(space24),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) lets this bar take whatever row width is left after the spacer and
                // the fixed block are measured.
                ShimmerView(modifier = Modifier.weight(1f).fillMaxHeight())

                Spacer(modifier = Modifier.width(space8))
                // The block's width is twice space24, and fillMaxHeight matches it to the row
                // height of space24.
                ShimmerView(modifier = Modifier.fillMaxHeight().width(space24 * 2))
            }

            Spacer(modifier = Modifier.height(space8))
            // This fills the Column height left over: 110 dp minus twice space12 of padding, minus
            // space24 for the row, minus space8.
            ShimmerView(modifier = Modifier.fillMaxWidth().fillMaxHeight())
        }
    }
}

@Preview
@Composable
private fun ProfileLevelProgressMatchCardLoadingViewPreview() {
    ProfileLevelProgressMatchCardLoadingView()
}
