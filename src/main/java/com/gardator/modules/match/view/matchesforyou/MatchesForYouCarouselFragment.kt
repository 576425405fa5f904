/*
 * Compose fragment that hosts the matches-for-you carousel. It passes the view state LiveData and
 * the action dispatcher from ComposeFragment straight to showCarousel, which draws the carousel
 * and asks for suggestions to be loaded.
 */
package com.gardator.modules.match.view.matchesforyou

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.mozart.architecture.mvi.ComposeFragment

class MatchesForYouCarouselFragment : ComposeFragment<MatchesForYouCarouselViewState, MatchesForYouCarouselViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<MatchesForYouCarouselViewState>,
        dispatcher: (MatchesForYouCarouselViewAction) -> Unit
    ) {
        showCarousel(viewState, dispatcher)
    }
}
