/*
 * Drives the share-link screen for one group. It loads the group's invitation code, builds a deep
 * link from it, and handles copy, share and reset requests. performAction calls the interactor and
 * message managers and emits results through the results callback. reduce turns linkRetrieved into
 * a loaded state and showLoading back into loading. The latest code is kept in invitationCode so
 * that external sharing can use it.
 */
package com.gardator.community.groups.shareLink.presenter

import com.dalsatia.model.groups.Group
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.groupInvitationLink
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.community.groups.GroupDialog
import com.gardator.community.groups.R
import com.gardator.community.groups.interactor.IGroupShareLinkInteractor
import com.gardator.community.groups.shareLink.model.GroupShareLinkActionResult
import com.gardator.community.groups.shareLink.model.GroupShareLinkViewAction
import com.gardator.community.groups.shareLink.model.GroupShareLinkViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.utils.getString

class GroupShareLinkPresenter(
    private val group: Group,
    private val messageBarManager: IMessageBarManager,
    private val shareManager: IAppShareManager,
    private val interactor: IGroupShareLinkInteractor
): MVIPresenter<GroupShareLinkViewState, GroupShareLinkViewAction, GroupShareLinkActionResult>(GroupShareLinkViewState.loading) {

    /**
     * Set whenever a code arrives, either on appear or after a reset. While it is null,
     * shareExternally does nothing.
     */
    private var invitationCode: String? = null

    /**
     * The confirmation callback is not run here; it becomes the dialog's positive action.
     */
    private fun createResetLinkDialog(confirmationAction: () -> Unit): GroupDialog.resetGroupInvitationLink {
        return GroupDialog.resetGroupInvitationLink(
            title = getString(R.string.Z),
            message = getString(R.string.X),
            buttonLabel = getString(R.string.Y),
            action = confirmationAction
        )
    }

    /**
     * Emits showLoading first, so the state is loading during the request. On success it stores
     * the code, emits the new link and shows a message. On failure it only reports the error, so
     * the state stays loading.
     */
    private fun requestNewLink(
        results: (GroupShareLinkActionResult) -> Unit,
        presenter: GroupShareLinkPresenter
    ) {
        results(GroupShareLinkActionResult.showLoading)

        presenter.interactor.resetShareLink().onFulfilled { code ->
            presenter.invitationCode = code
            buildLinkResult(results, code)
            presenter.messageBarManager.showSuccess(getString(R.string.U))
        }.fail(presenter.messageBarManager::reportError)
    }

    private fun buildLinkResult(
        results: (GroupShareLinkActionResult) -> Unit,
        code: String
    ) {
        val newLink = AppLink.Module.Groups.Invitation.groupInvitationLink(code)

        results(GroupShareLinkActionResult.linkRetrieved(newLink))
    }

    private fun onInvitationCodeLoaded(
        presenter: GroupShareLinkPresenter,
        results: (GroupShareLinkActionResult) -> Unit,
        code: String
    ) {
        presenter.invitationCode = code
        val newLink = AppLink.Module.Groups.Invitation.groupInvitationLink(code)
        results(GroupShareLinkActionResult.linkRetrieved(newLink))
    }

    override fun performAction(
        action: GroupShareLinkViewAction,
        results: (GroupShareLinkActionResult) -> Unit
    ) {
        when(action) {
            is GroupShareLinkViewAction.copyLink -> {
                // A null URL skips both the copy and the success message.
                action.linkURL?.let {
                    shareManager.copyToClipboard(it)
                    messageBarManager.showSuccess(getString(R.string.T))
                }
            }

            is GroupShareLinkViewAction.resetLink -> {

                val dialog = createResetLinkDialog{
                    // Inside this receiverless lambda, this is the presenter itself.
                    requestNewLink(results, this)
                }
                // Only the dialog is emitted now; no new link is requested until the user
                // confirms.
                results(GroupShareLinkActionResult.showDialog(dialog))

            }
            is GroupShareLinkViewAction.shareExternally -> {
                invitationCode?.let { shareManager.shareGroupWithCode(group, it) }
            }
            is GroupShareLinkViewAction.onAppear -> {
                // Only success is handled. If getShareLink fails, no result is emitted and the
                // screen stays in its initial loading state.
                interactor.getShareLink().onFulfilled { code ->
                    onInvitationCodeLoaded(this, results, code)
                }
            }
            else -> {}
        }
    }

    /**
     * Other results leave the state unchanged; for example, loaded(url) followed by showDialog
     * stays loaded(url).
     */
    override fun reduce(
        currentViewState: GroupShareLinkViewState,
        result: GroupShareLinkActionResult
    ): GroupShareLinkViewState {
        var newState = currentViewState
        when (result) {
            is GroupShareLinkActionResult.linkRetrieved -> {
                newState =  GroupShareLinkViewState.loaded(result.newLink)
            }
            is GroupShareLinkActionResult.showLoading -> {
                newState = GroupShareLinkViewState.loading
            }
            else -> {}
        }
        return newState
    }
}
