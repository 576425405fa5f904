/*
 * Contract letting a caller push a MatchCreateSpotItem as the screen's state.
 */
package com.gardator.modules.match.view.spotrequest

import com.synedor.core.IView

interface IMatchCreateSpotRequestView: IView {
    fun setState(item: MatchCreateSpotItem)
}
