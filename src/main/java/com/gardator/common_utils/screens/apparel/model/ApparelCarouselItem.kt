/*
 * Describes one carousel entry: title, optional image, target URL and type.
 */
package com.gardator.common_utils.screens.apparel.model

data class ApparelCarouselItem(
    val title: String,
    val imageResource: Int?,
    val url: String,
    val type: ApparelCarouselItemType,
)
