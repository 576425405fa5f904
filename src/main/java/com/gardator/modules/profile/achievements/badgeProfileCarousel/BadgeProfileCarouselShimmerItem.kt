package com.gardator.modules.profile.achievements.badgeProfileCarousel

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.synedor.compose.components.ShimmerView

// Placeholder item shown while the carousel is loading
internal val shimmerItemContent: @Composable LazyItemScope.(Int) -> Unit = {
    ShimmerView(
        Modifier.size(getCardSize()),
        12,
    )
}
