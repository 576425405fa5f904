/*
 * Chooses whether top matches for you appear on home and, if so, at which position.
 */
package com.gardator.modules.home.view

sealed class HomeTopMatchesForYouMode {
    data object none : HomeTopMatchesForYouMode()
    data class topMatchesForYou(val position: TopMatchesForYouPosition) : HomeTopMatchesForYouMode()
}
