/*
 * Actions from the waiver screen and flow; the presenter and both middlewares each react to a
 * subset and ignore the rest.
 */
package com.gardator.modules.payment.waiver

import com.gardator.mozart.architecture.mvi.ViewAction

internal sealed class WaiverViewAction : ViewAction {
    data class onWaiverWebLoaded(val successful: Boolean, val waiverUrl: String) : WaiverViewAction()
    data object onAppear : WaiverViewAction()
    data class dismiss(val waiverAccepted: Boolean) : WaiverViewAction()
    data class acceptWaiver(val waiverUrl:String) : WaiverViewAction()
    data class onAcceptPressed(val waiverUrl:String) : WaiverViewAction()
}
