/*
 * Builds the fixed list of three apparel carousel entries from string and drawable resources and
 * caches it. The first getItems call triggers the resource lookups, and later calls return the
 * same list instance.
 */
package com.gardator.common_utils.screens.apparel.presenter

import com.synedor.utils.getString
import com.gardator.common_utils.R
import com.gardator.common_utils.screens.apparel.model.ApparelCarouselItem
import com.gardator.common_utils.screens.apparel.model.ApparelCarouselItemType
import com.synedor.utils.Context
import com.synedor.R as UiR

/**
 * Contains the items shown in the apparel carousel
 */

// Lazy (thread-safe)
private val itemsLazy: Lazy<List<ApparelCarouselItem>> = lazy {
    // Runs only once; the default synchronized lazy mode lets concurrent first reads build a
    // single list.
    buildItems()
}

fun getItems(): List<ApparelCarouselItem> {
    return getCachedItems()
}

/**
 * Entries come in list order men, women, then all; titles and URLs are read once, so later
 * resource changes such as a locale switch are not reflected.
 */
private fun buildItems(): List<ApparelCarouselItem> = buildList {
    add(
        ApparelCarouselItem(
            title = getString(R.string.promo_men_title),
            imageResource = UiR.drawable.apparel_men,
            url = getString(R.string.promo_men_url),
            type = ApparelCarouselItemType.men,
        )
    )

    add(
        ApparelCarouselItem(
            title = getString(R.string.promo_women_title),
            imageResource = UiR.drawable.apparel_women,
            url = getString(R.string.promo_women_url),
            type = ApparelCarouselItemType.women,
        )
    )

    add(
        ApparelCarouselItem(
            title = getString(R.string.promo_all_title),
            imageResource = UiR.drawable.apparel_all,
            url = getString(R.string.promo_all_url),
            type = ApparelCarouselItemType.all,
        )
    )
}

private fun getCachedItems(): List<ApparelCarouselItem> {
    return itemsLazy.value
}
