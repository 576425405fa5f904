/*
 * Holds the immutable carousel screen state: the entries shown and whether a new badge appears.
 */
package com.gardator.common_utils.screens.apparel.actions

import com.gardator.common_utils.screens.apparel.model.ApparelCarouselItem
import com.gardator.mozart.architecture.mvi.ViewState

data class ApparelCarouselViewState(
    val items: List<ApparelCarouselItem>,
    val showNewBadge: Boolean,
) : ViewState
