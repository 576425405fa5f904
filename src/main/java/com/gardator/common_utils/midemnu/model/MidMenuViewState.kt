/*
 * Immutable screen state for the mid menu: an optional title above an ordered list of sections.
 */
package com.gardator.common_utils.midemnu.model

import com.gardator.mozart.architecture.mvi.ViewState

data class MidMenuViewState (
    val title: String?,
    val sections: List<MidMenuSection>
) : ViewState{
    companion object {
        const val DEFAULT_SIZE = 8
    }
}
