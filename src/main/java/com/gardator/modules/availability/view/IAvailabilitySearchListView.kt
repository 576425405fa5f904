/*
 * Contract for the result list: it receives search state changes, with or without animation, plus
 * the items to show, and can be scrolled back to the top.
 */
package com.gardator.modules.availability.view

import com.gardator.modules.availability.model.AvailabilitySearchState
import com.gardator.modules.availability.model.list.AvailabilitySearchListItem
import com.synedor.core.IView

interface IAvailabilitySearchListView : IView {
    fun setState(state: AvailabilitySearchState, animated: Boolean)
    fun scrollToTop()
    fun showItems(items: List<@JvmSuppressWildcards AvailabilitySearchListItem>)
}
