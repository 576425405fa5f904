/*
 * Interface for a view that shows chat rows, the loading state and the pagination state.
 */
package com.gardator.modules.chat.view

import com.synedor.core.IView

interface IChatListView : IView {
	fun showItems(items: List<*>, isEmbeddedView: Boolean)
	fun setLoadingState(loading: Boolean, isEmbeddedView: Boolean)
	fun setPaginationState(hasMorePages: Boolean, isLoadingNextPage: Boolean)
}
