/*
 * Data for one carousel page: id, title, message, an optional image resource and where that image
 * sits vertically.
 */
package com.gardator.common_utils.screens.tutorial.view

import androidx.compose.ui.Alignment
import com.synedor.compose.components.carousel.IHorizontalCarouselPage

data class TutorialCarouselPage(    override val id: Int,    val title: String,    val message: String,    val image: Int? = null,    val imageAlignment: ImageAlignment = ImageAlignment.center): IHorizontalCarouselPage {
    enum class ImageAlignment {
        top,
        center,
        bottom;

        /**
         * Each value maps to a horizontally centred Compose Alignment at the top, middle or
         * bottom.
         */
        internal val alignment: Alignment
            get() = when (this) {
                top -> Alignment.TopCenter
                center -> Alignment.Center
                bottom -> Alignment.BottomCenter
            }
    }

}
