package com.gardator.modules.profile.profile.levelProgress.view.filterView

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.synedor.compose.theme.space8

/**
 * Shared composable lambdas for the level progress filter view: each one is a
 * lazy list item holding a space8 horizontal spacer.
 */
@Suppress("UNCHECKED_CAST")
object ProfileLevelProgressFilterViewComposableSingletons {

    /**
     * Kept in an object so every composition reuses one lambda instance instead of allocating a
     * new one; the fixed key identifies that instance to the Compose runtime.
     */
    internal val leadingSpacerItem: @Composable LazyItemScope.() -> Unit =
        composableLambdaInstance(key = -1225245361, tracked = false, block = @Composable fun LazyItemScope.() {
            Spacer(modifier = Modifier.width(space8))
        }) as @Composable LazyItemScope.() -> Unit

    /**
     * Same spacer as leadingSpacerItem but with its own key, so the two stay separate lambda instances.
     */
    internal val trailingSpacerItem: @Composable LazyItemScope.() -> Unit =
        composableLambdaInstance(key = 1306581496, tracked = false, block = @Composable fun LazyItemScope.() {
            Spacer(modifier = Modifier.width(space8))
        }) as @Composable LazyItemScope.() -> Unit
}
