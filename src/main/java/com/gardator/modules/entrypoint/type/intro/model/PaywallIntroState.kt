/*
 * States the paywall intro view model publishes, from loading through page changes to closing.
 */
package com.gardator.modules.entrypoint.type.intro.model

sealed class PaywallIntroState {

    object Loading : PaywallIntroState()

    data class Loaded(val slides: List<PaywallIntroSlide>, val cta: String) : PaywallIntroState()

    /**
     * In the view model, currentPosition is -1 before the first selection.
     */
    data class PageSelected(val currentPosition: Int, val newPosition: Int, val slidesCount: Int) : PaywallIntroState()

    data class NextPageRequested(val nextPage: Int) : PaywallIntroState()

    object Closed : PaywallIntroState()
}
