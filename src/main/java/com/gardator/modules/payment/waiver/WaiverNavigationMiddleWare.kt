/*
 * Turns waiver actions into navigation: an accept press opens a confirmation dialog naming the
 * tenant, and a dismiss action reports the outcome to the caller and closes the waiver screen.
 * Choosing accept in the dialog dispatches acceptWaiver back through the presenter, whose handling
 * saves the acceptance and dispatches dismiss(true), which ends here in completeWaiver.
 */
package com.gardator.modules.payment.waiver

import com.dalsatia.model.tenant.Tenant
import com.gardator.modules.payment.R
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString

/**
 * Middleware in charge of managing the waiver through navigation
 */
internal class WaiverNavigationMiddleWare(private val navigationManager: INavigationManager,
                                          private val tenant: Tenant,
                                          private val onComplete: (Boolean) -> Unit) : MVIMiddleware<WaiverViewState, WaiverViewAction, WaiverActionResult>() {

    /**
     * The callback hears the result before the screen registered under WAIVER_NAVIGATION is
     * dismissed.
     */
    private fun completeWaiver(waiverAccepted: Boolean) {
        onComplete.invoke(waiverAccepted)
        navigationManager.dismissById(NavigationIdentifiers.WAIVER_NAVIGATION)
    }

    /**
     * The dialog is cancelable and its cancel handler dispatches nothing, so the waiver stays open
     * and unaccepted.
     */
    private fun showAcceptDialog(waiverUrl: String, presenter: MVIPresenter<WaiverViewState, WaiverViewAction, WaiverActionResult>) {
        val intent = DialogIntent()
            .withTitle(getString(R.string.waiver_dialog_title))
            .withMessage(getFormattedString(R.string.waiver_dialog_message,tenant.name))
            .withCancelable(true)
            .withAction(
                title = R.string.waiver_dialog_cancel
            ) {

            }.withNegativeAction(
                title = R.string.waiver_dialog_accept
            ) {
                // The URL travels with the action so the saved acceptance and the accepted event
                // match the page shown.
                presenter.dispatch(WaiverViewAction.acceptWaiver(waiverUrl))
            }

        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    override fun onAction(action: WaiverViewAction, presenter: MVIPresenter<WaiverViewState, WaiverViewAction, WaiverActionResult>) {
        when(action) {
            is WaiverViewAction.onAcceptPressed -> showAcceptDialog(action.waiverUrl, presenter)
            is WaiverViewAction.dismiss -> completeWaiver(action.waiverAccepted)
            else -> {
                // we skip any other action
            }
        }
    }

}
