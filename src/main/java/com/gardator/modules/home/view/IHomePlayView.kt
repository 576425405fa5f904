/*
 * Internal contract for a view that renders a given play state.
 */
package com.gardator.modules.home.view

import com.synedor.core.IView

internal interface IHomePlayView : IView {

    fun setState(state: HomePlayState)
}
