/*
 * Starts the state from the given title and sections and keeps it fixed: performAction emits no
 * results and reduce returns the current state, so navigation is left to middleware.
 */
package com.gardator.modules.profile.menu.midmenu

import com.gardator.mozart.architecture.mvi.MVIPresenter

internal class MidMenuPresenter(
    title: String,
    sections: List<MidMenuSection>
) : MVIPresenter<MidMenuViewState, MidMenuViewAction, MidMenuActionResult>(
    MidMenuViewState(title, sections)
) {

    override fun performAction(action: MidMenuViewAction, results: (MidMenuActionResult) -> Unit) {
    }

    override fun reduce(
        currentViewState: MidMenuViewState,
        result: MidMenuActionResult
    ): MidMenuViewState {
        return currentViewState
    }

}
