/*
 * Supplies the carousel's page count and each page's view by index.
 */
package com.synedor.components.carousel

import android.view.View

interface GardatorCarouselDelegate {
    fun getPageCount(carousel: GardatorCarousel): Int
    fun getPageView(carousel: GardatorCarousel, index: Int): View?
}
