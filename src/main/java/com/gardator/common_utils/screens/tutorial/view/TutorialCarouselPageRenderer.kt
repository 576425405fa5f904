package com.gardator.common_utils.screens.tutorial.view

import androidx.compose.runtime.Composable
import com.synedor.compose.components.carousel.IHorizontalCarouselPage

/**
 * Renders one carousel page by passing it to tutorialCarouselPageContent.
 */
internal object TutorialCarouselPageRenderer {
    @Composable
    operator fun invoke(page: IHorizontalCarouselPage) {
        tutorialCarouselPageContent(page = page)
    }
}
