/*
 * Holds the mid menu's view state, built from the given title and sections. performAction emits no
 * results and reduce returns the state it is given, so this class never changes the title or
 * sections itself.
 */
package com.gardator.common_utils.midemnu.presenter

import com.gardator.common_utils.midemnu.model.MidMenuActionResult
import com.gardator.common_utils.midemnu.model.MidMenuSection
import com.gardator.common_utils.midemnu.model.MidMenuViewAction
import com.gardator.common_utils.midemnu.model.MidMenuViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter

/**
 * The title defaults to null, but sections has no default and must always be passed.
 */
class MidMenuPresenter(
    title: String? = null,
    sections: List<MidMenuSection>
) : MVIPresenter<MidMenuViewState, MidMenuViewAction, MidMenuActionResult>(
    initialState = MidMenuViewState(title, sections)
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
