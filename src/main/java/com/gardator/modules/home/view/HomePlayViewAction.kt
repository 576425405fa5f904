/*
 * Intents from the home play screen: an initial data load, and taps on each of its sections.
 */
package com.gardator.modules.home.view

import com.gardator.mozart.architecture.mvi.ViewAction

/**
 * All the user actions to update the UI.
 */
sealed class HomePlayViewAction : ViewAction {

    data object loadData : HomePlayViewAction()

    data object matchesClicked : HomePlayViewAction()

    data object competitionsClicked : HomePlayViewAction()

    data object academyClicked : HomePlayViewAction()

    data object bookingsClicked : HomePlayViewAction()

    /**
     * This is the only tap that carries a value, a count that goes with the tap.
     */
    data class friendsMatchesClicked(val count: Int) : HomePlayViewAction()
}
