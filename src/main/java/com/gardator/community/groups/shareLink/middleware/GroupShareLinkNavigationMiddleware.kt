/*
 * Handles navigation for the share-link screen. It watches presenter results to open a
 * confirmation dialog and watches view actions to close the screen. A showDialog result carrying
 * the reset-invitation-link dialog becomes a DialogIntent that is shown with the standard
 * animation. A dismiss action closes the view held by this middleware. All other results and
 * actions are ignored.
 */
package com.gardator.community.groups.shareLink.middleware

import com.gardator.community.groups.GroupDialog
import com.gardator.community.groups.shareLink.model.GroupShareLinkActionResult
import com.gardator.community.groups.shareLink.model.GroupShareLinkViewAction
import com.gardator.community.groups.shareLink.model.GroupShareLinkViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.R
import com.synedor.core.IView
import com.synedor.utils.getString

class GroupShareLinkNavigationMiddleware(
    private val view: IView,
    private val navigationManager: INavigationManager
) : MVIMiddleware<GroupShareLinkViewState, GroupShareLinkViewAction, GroupShareLinkActionResult>() {
    override fun onActionResult(
        result: GroupShareLinkActionResult,
        presenter: MVIPresenter<GroupShareLinkViewState, GroupShareLinkViewAction, GroupShareLinkActionResult>
    ) {
        super.onActionResult(result, presenter)

        when (result) {
            is GroupShareLinkActionResult.showDialog -> {
                val dialogIntent = DialogIntent().apply {
                    // Only the reset-link dialog gets a title, message and buttons here; the
                    // intent is shown below whatever the dialog type is.
                    when (val dialog = result.dialog) {
                        is GroupDialog.resetGroupInvitationLink -> {
                            // The positive button carries the dialog's action, which the presenter
                            // builds as the callback that requests a new link. The extra action is
                            // given only a label and no callback.
                            withCancelable()
                                .withTitle(dialog.title)
                                .withMessage(dialog.message)
                                .withExtraAction(getString(R.string.b))
                                .withPositiveAction(dialog.buttonLabel, dialog.action)
                        }
                        else -> {}
                    }
                }
                navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
            }
            else -> {}
        }
    }

    override fun onAction(
        action: GroupShareLinkViewAction,
        presenter: MVIPresenter<GroupShareLinkViewState, GroupShareLinkViewAction, GroupShareLinkActionResult>
    ) {
        super.onAction(action, presenter)

        // Closes the view passed at construction through the navigation manager.
        when (action) {
            is GroupShareLinkViewAction.dismiss -> navigationManager.dismiss(view)
            else -> {}
        }
    }
}
