/*
 * Lists the carousel categories, each paired with a readable label.
 */
package com.gardator.common_utils.screens.apparel.model

enum class ApparelCarouselItemType(val rawValue: String) {
    women("Women collection"),
    men("Men collection"),
    all("All collection");
}
