/*
 * Interface for a view that renders chat detail options state.
 */
package com.gardator.modules.chat.view

import com.synedor.core.IView

interface IChatDetailOptionsView : IView {
	fun showOptions(state: ChatDetailOptionsViewState)
}
