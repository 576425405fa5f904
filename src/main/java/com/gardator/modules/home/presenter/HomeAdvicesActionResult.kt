/*
 * Defines the only result the advices presenter emits: a list of card items that the reducer puts
 * into the state.
 */
package com.gardator.modules.home.presenter

import com.gardator.common_utils.views.advice.AdviceCardItem
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class HomeAdvicesActionResult : ActionResult {
    data class advices(val items: List<AdviceCardItem>) : HomeAdvicesActionResult()
}
