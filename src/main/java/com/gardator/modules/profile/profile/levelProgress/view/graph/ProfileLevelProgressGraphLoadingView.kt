/*
 * Shows a full-width, horizontally padded shimmer placeholder while graph data loads, plus a
 * parameterless preview entry.
 */
package com.gardator.modules.profile.profile.levelProgress.view.graph

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.theme.space16

@Composable
fun ProfileLevelProgressGraphLoadingView(
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so a height it sets, such as the graph's 208.dp, is kept.
    ShimmerView(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = space16)
    )
}

@Composable
fun ProfileLevelProgressGraphLoadingViewPreview() {
    ProfileLevelProgressGraphLoadingView()
}
