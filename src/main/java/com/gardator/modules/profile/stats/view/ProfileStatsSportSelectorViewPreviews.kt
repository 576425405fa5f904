/*
 * Holds sample selector states for previews: a loaded state with two options and the loading
 * state.
 */
package com.gardator.modules.profile.stats.view

import com.gardator.modules.profile.stats.model.ProfileStatsSportSelectorItem
import com.gardator.modules.profile.stats.model.ProfileStatsSportSelectorState

object ProfileStatsSportSelectorViewPreviews {

    /**
     * Only the first option is selected. The view reads just description and selected, so data
     * does not affect what is drawn.
     */
    private val loadedState = ProfileStatsSportSelectorState.loaded(
        options = listOf(
            ProfileStatsSportSelectorItem(
                data = "",
                description = "Padel 1.2",
                selected = true
            ),
            ProfileStatsSportSelectorItem(
                data = "",
                description = "Tenis",
                selected = false
            )
        )
    )

    /**
     * This is the same loading object that sportSelector matches in its first branch.
     */
    private val loadingState = ProfileStatsSportSelectorState.loading
}
