/*
 * Interface for a view that shows chat messages and chat detail state.
 */
package com.gardator.modules.chat.view

import com.synedor.core.IView

interface IChatDetailView : IView {
	fun showMessages(items: List<com.gardator.modules.chat.model.ChatMessageItem>)
	fun showDetail(state: ChatDetailViewState)
}
