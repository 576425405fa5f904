/*
 * View contract with one method that receives a MatchPublicSwitchState to display.
 */
package com.gardator.modules.match.view

import com.synedor.core.IView

interface ISwitchToPublicMatchView : IView {

    fun setPublicSwitchState(state: MatchPublicSwitchState)

}
