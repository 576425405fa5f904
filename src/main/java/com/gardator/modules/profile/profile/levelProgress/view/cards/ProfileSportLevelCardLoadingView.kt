/*
 * Draws one shimmer placeholder across the full available width; its height comes from the
 * caller's modifier or ShimmerView.
 */
package com.gardator.modules.profile.profile.levelProgress.view.cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.synedor.compose.components.ShimmerView

@Composable
fun ProfileSportLevelCardLoadingView(modifier: Modifier = Modifier) {
    ShimmerView(modifier = modifier.fillMaxWidth())
}
