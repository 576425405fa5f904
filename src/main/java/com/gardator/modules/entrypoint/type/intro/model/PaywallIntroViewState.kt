/*
 * States the intro screen can render: loading, loaded slides with a call-to-action label, a page
 * change with its old and new positions and the slide count, a next-page request, and closed.
 */
package com.gardator.modules.entrypoint.type.intro.model

import com.gardator.mozart.architecture.mvi.ViewState

sealed class PaywallIntroViewState : ViewState {
    object Loading : PaywallIntroViewState()

    data class Loaded(val slides: List<PaywallIntroSlide>, val cta: String) : PaywallIntroViewState()

    data class PageSelected(
        val cta: String?,
        val currentPosition: Int,
        val newPosition: Int,
        val slidesCount: Int,
    ) : PaywallIntroViewState()

    data class NextPageRequested(val nextPage: Int) : PaywallIntroViewState()

    object Closed : PaywallIntroViewState()
}
