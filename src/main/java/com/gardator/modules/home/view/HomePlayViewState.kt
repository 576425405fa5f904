/*
 * Holds what the home play screen renders: optional new labels for matches, lessons and
 * competitions, the friends' matches state, and a layout mode that is chosen from remote config.
 */
package com.gardator.modules.home.view

import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.modules.home.remoteConfig.IHomeRemoteConfigurationProvider
import com.gardator.mozart.architecture.mvi.ViewState

/**
 * It contains all pieces of data needed to render the view.
 */
data class HomePlayViewState constructor(
    val matchesNew: String?,
    val lessonsNew: String?,
    val competitionsNew: String?,
    val friendsMatchesState: FriendsMatchesState,
    val homeExperimentMode: HomeTopMatchesForYouMode,
) : ViewState {
    companion object {
        /**
         * Starting state: no labels set, friends' matches at firstLoad, and the mode taken from
         * the remote config's test group.
         */
        fun initialState(remoteConfig: IHomeRemoteConfigurationProvider): HomePlayViewState {
            return HomePlayViewState(
                matchesNew = null,
                lessonsNew = null,
                competitionsNew = null,
                friendsMatchesState = FriendsMatchesState.firstLoad,
                homeExperimentMode = modeFor(remoteConfig = remoteConfig),
            )
        }

        private fun modeFor(remoteConfig: IHomeRemoteConfigurationProvider): HomeTopMatchesForYouMode {
            // The when must cover every ABCTest value, so adding a variant will not compile until
            // it is mapped here; for example, variantB puts top matches for you at the bottom.
            return when (remoteConfig.abcTest) {
                ABCTest.default -> HomeTopMatchesForYouMode.none
                ABCTest.variantA -> HomeTopMatchesForYouMode.topMatchesForYou(TopMatchesForYouPosition.top)
                ABCTest.variantB -> HomeTopMatchesForYouMode.topMatchesForYou(TopMatchesForYouPosition.bottom)
            }
        }
    }
}
