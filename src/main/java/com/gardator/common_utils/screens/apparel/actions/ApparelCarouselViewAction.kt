/*
 * Defines the one user action of the apparel carousel, choosing an entry, which carries its type
 * and URL.
 */
package com.gardator.common_utils.screens.apparel.actions

import com.gardator.common_utils.screens.apparel.model.ApparelCarouselItemType
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ApparelCarouselViewAction: ViewAction {
    data class selectOption(val itemType: ApparelCarouselItemType, val itemUrl: String) : ApparelCarouselViewAction()
}
