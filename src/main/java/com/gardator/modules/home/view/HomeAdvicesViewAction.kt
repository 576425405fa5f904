/*
 * A sealed set of two home-advice actions, each also tagged with marker interfaces that put load
 * in a different group from adviceTapped, which carries the tapped card item.
 */
package com.gardator.modules.home.view

import com.gardator.common_utils.views.advice.AdviceCardItem
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class HomeAdvicesViewAction: ViewAction {

    object load: HomeAdvicesViewAction(), HomeAdvicesPresentation

    data class adviceTapped(val item: AdviceCardItem):
        HomeAdvicesViewAction(), HomeAdvicesNavigation, HomeAdvicesMetrics
}
