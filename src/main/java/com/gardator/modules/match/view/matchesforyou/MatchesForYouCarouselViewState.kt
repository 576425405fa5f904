package com.gardator.modules.match.view.matchesforyou

import com.gardator.mozart.architecture.mvi.ViewState

/**
 * The suggested matches shown in the carousel; empty until they are loaded.
 */
data class MatchesForYouCarouselViewState(
    val suggestedMatches: List<MatchForYouItem> = emptyList()
) : ViewState
