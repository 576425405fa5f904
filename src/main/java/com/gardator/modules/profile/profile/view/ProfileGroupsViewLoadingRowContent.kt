/*
 * Fills a lazy list with placeholder group cards.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.foundation.lazy.LazyListScope

internal object ProfileGroupsViewLoadingRowContent : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        lazyRow.items(
            count = 3,
            itemContent = { GroupCardLoadingView() }
        )
    }
}
