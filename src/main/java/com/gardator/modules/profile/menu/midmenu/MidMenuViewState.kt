/*
 * Holds the mid-menu screen state, a title and its sections. initialState builds a new empty value
 * on every access.
 */
package com.gardator.modules.profile.menu.midmenu

import com.gardator.mozart.architecture.mvi.ViewState

data class MidMenuViewState(
    val title: String,
    val sections: List<MidMenuSection>
) : ViewState {
    companion object {
        val initialState: MidMenuViewState
            get() = MidMenuViewState(
                title = "",
                sections = emptyList()
            )
    }
}
