/*
 * Contract through which the configure screen receives a complete state to render.
 */
package com.gardator.modules.match.view.configure

import com.synedor.core.IView

interface IMatchConfigureView : IView {
    fun renderState(state: MatchConfigureViewState)
}
