/*
 * Holds one shared composable lambda for list items, a full-width spacer with no height set.
 * Keeping it in an object lets every caller reuse the same instance.
 */
package com.gardator.modules.social.feed.compose.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object SocialFeedComposeViewSingletons {
    val itemSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.fillMaxWidth())
    }
}
