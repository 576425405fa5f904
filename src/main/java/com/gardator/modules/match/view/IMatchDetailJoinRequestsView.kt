/*
 * Contract for a screen that renders join requests from a single state object.
 */
package com.gardator.modules.match.view

import com.synedor.core.IView

interface IMatchDetailJoinRequestsView : IView {
    fun setState(state:MatchDetailJoinRequestsState)
}
