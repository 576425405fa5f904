package com.gardator.modules.chat.view

import com.synedor.core.IView

interface IChatDetailView : IView {
	/**
	 * The items are untyped, and the implementing view decides how to render each one.
	 */
	fun showMessages(items: List<*>)
	fun showDetail(state: ChatDetailViewState)
}
