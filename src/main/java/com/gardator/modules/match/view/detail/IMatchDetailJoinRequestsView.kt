/*
 * Declares the view contract that receives join request screen state.
 */
package com.gardator.modules.match.view.detail

import com.synedor.core.IView

interface IMatchDetailJoinRequestsView : IView {
    fun setState(state: MatchDetailJoinRequestsState)
}
