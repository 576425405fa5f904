/*
 * A page for the horizontal carousel component, identified only by its integer id.
 */
package com.gardator.modules.profile.profile.model

import com.synedor.compose.components.carousel.IHorizontalCarouselPage

data class HorizontalPagerPageState(
    override val id: Int,
) : IHorizontalCarouselPage
