/*
 * Watches the send-request screen's actions and results to drive navigation and messages, while
 * leaving state changes to the presenter. In create mode, addProposal closes the current screen.
 * In any other mode, it opens another send-request screen that receives this presenter as its
 * date-selector delegate, so a date picked there flows back through onDateSelected. A successful
 * send or edit dismisses the screen, notifies the delegate and shows a success message. Errors
 * show the exception's localized message or a fallback string.
 */
package com.gardator.modules.match.presenter.reschedule

import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.model.reschedule.RescheduleLeagueSendRequestAction
import com.gardator.modules.match.model.reschedule.RescheduleLeagueSendRequestState
import com.gardator.modules.match.model.reschedule.RescheduleLeagueSendResult
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.getString
import java.lang.ref.WeakReference

class RescheduleSendRequestNavigationMiddleware(
    private val view: WeakReference<IView>,
    private val mode: SendProposalMode,
    private val matchInformation: RescheduleMatchInformation,
    private val navigationManager: INavigationManager,
    private val messageBarManager: IMessageBarManager,
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val delegate: RescheduleSendRequestDelegate?,
) : MVIMiddleware<RescheduleLeagueSendRequestState, RescheduleLeagueSendRequestAction, RescheduleLeagueSendResult>() {

    override fun onAction(
        action: RescheduleLeagueSendRequestAction,
        presenter: MVIPresenter<RescheduleLeagueSendRequestState, RescheduleLeagueSendRequestAction, RescheduleLeagueSendResult>,
    ) {
        // Only addProposal triggers navigation. Every other action passes through untouched.
        if (action == RescheduleLeagueSendRequestAction.addProposal && mode == SendProposalMode.create) {
            view.get()?.let { currentView ->
                navigationManager.dismiss(currentView, animated = true)
            }
        } else if (action == RescheduleLeagueSendRequestAction.addProposal && mode != SendProposalMode.create) {
            // The presenter is passed only if it implements RescheduleLeagueDateSelectorDelegate;
            // otherwise the new screen receives null.
            navigationManager.show(internalIntentProvider.rescheduleSendRequest(
                    showInfo = ShowInformationOption.none,
                    mode = mode,
                    matchInformation = matchInformation,
                    delegate = (presenter as? RescheduleLeagueDateSelectorDelegate),
                ),
                animation = NavigationAnimation.floatingBottom,
            )
        }
    }

    override fun onActionResult(
        result: RescheduleLeagueSendResult,
        presenter: MVIPresenter<RescheduleLeagueSendRequestState, RescheduleLeagueSendRequestAction, RescheduleLeagueSendResult>,
    ) {
        when {
            result == RescheduleLeagueSendResult.proposalSentSuccessfully || result == RescheduleLeagueSendResult.proposalEditedSuccessfully -> {
                // The view is held weakly, so dismissal is skipped if the view has already been
                // released. The delegate and message steps still run.
                view.get()?.let { currentView ->
                    navigationManager.dismiss(currentView, animated = true)
                }

                // The delegate is notified after dismissal starts, and only on success.
                delegate?.onRequestSent()
                messageBarManager.showSuccess(R.string.R1)
            }
            result is RescheduleLeagueSendResult.sendProposalError -> {
                // The fallback string is used when the exception has no localized message. Edit
                // errors below are handled the same way.
                messageBarManager.showError(result.error.localizedMessage ?: getString(R.string.M0))
            }
            result is RescheduleLeagueSendResult.editProposalError -> {
                messageBarManager.showError(result.error.localizedMessage ?: getString(R.string.M0))
            }
        }
    }
}
