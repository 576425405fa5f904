/*
 * State for the more details section; initialized holds a non-null details string, the other two
 * cases carry nothing.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.mozart.architecture.mvi.ViewState

sealed class MatchDetailMoreDetailsStatus: ViewState {
    object notShown: MatchDetailMoreDetailsStatus()
    data class initialized(val details: String): MatchDetailMoreDetailsStatus()
    object notInitialized: MatchDetailMoreDetailsStatus()
}
