/*
 * Holds the fixed content of a three-page discovery onboarding carousel, built from string and
 * drawable resources.
 */
package com.gardator.modules.discovery.view.onboarding

import com.gardator.common_utils.screens.tutorial.view.TutorialCarouselPage
import com.gardator.modules.discovery.R
import com.synedor.utils.getString

/**
 * Because this is an object, the pages list and its getString calls are evaluated once, on first
 * access, and then reused.
 */
object DiscoveryOnboardingPages {

    /**
     * Ids 0 to 2 follow list order; only the first page sets imageAlignment, and the other two
     * keep the constructor default.
     */
    val pages = listOf(
        TutorialCarouselPage(
            id = 0,
            title = getString(R.string.discovery_onboarding_page_one_title),
            message = getString(R.string.discovery_onboarding_page_one_message),
            image = R.drawable.img_discovery_onboarding_1,
            imageAlignment = TutorialCarouselPage.ImageAlignment.bottom
        ),
        TutorialCarouselPage(
            id = 1,
            title = getString(R.string.discovery_onboarding_page_two_title),
            message = getString(R.string.discovery_onboarding_page_two_message),
            image = R.drawable.img_discovery_onboarding_2,
        ),
        TutorialCarouselPage(
            id = 2,
            title = getString(R.string.discovery_onboarding_page_three_title),
            message = getString(R.string.discovery_onboarding_page_three_message),
            image = R.drawable.img_discovery_onboarding_3,
        ),
    )
}
