package com.gardator.common_utils.screens.apparel

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.synedor.compose.theme.space4

/**
 * Spacer item placed in the carousel list.
 */
internal val leadingSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.size(size = space4)
    )
}
