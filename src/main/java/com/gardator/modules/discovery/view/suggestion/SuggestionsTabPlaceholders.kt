/*
 * Provides composable placeholders for the suggestions tab while content loads.
 */
package com.gardator.modules.discovery.view.suggestion

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.synedor.compose.components.ShimmerView

/**
 * loadingCard is a lambda on LazyItemScope, so it can be passed directly as a lazy list item's
 * content; it draws one 320 by 240 dp shimmer.
 */
object SuggestionsTabPlaceholders {

    /**
     * Fixed-size shimmer placeholder list item.
     */
    internal val loadingCard: @Composable LazyItemScope.() -> Unit = {
        ShimmerView(
            modifier = Modifier
                .width(320.dp)
                .height(240.dp)
        )
    }
}
