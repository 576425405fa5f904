/*
 * Tells the share-to-users list screen to refresh its selection whenever the selected groups or
 * the selected users change in the interactor. Subscribe starts two observations, both stored in
 * one Disposal, and Unsubscribe disposes them together. Neither observation passes its list on:
 * each change, whatever its value, becomes the same ItemsSelectedChanged action dispatched through
 * the presenter.
 */
package com.gardator.modules.match.middleware.share

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.interactor.share.ShareMatchUsersListInteractor
import com.gardator.modules.match.view.share.share.actions.ShareMatchUsersListActionResult
import com.gardator.modules.match.view.share.share.actions.ShareMatchUsersListViewAction
import com.gardator.modules.match.view.share.share.actions.ShareMatchUsersListViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class ShareMatchUsersListObserverMiddleware(private val interactor: ShareMatchUsersListInteractor) :
    MVIMiddleware<ShareMatchUsersListViewState, ShareMatchUsersListViewAction, ShareMatchUsersListActionResult>() {

    /**
     * Shared by both observations. Each Subscribe adds two more entries, and disposeAll removes
     * them all.
     */
    private val disposables = Disposal()

    override fun onAction(action: ShareMatchUsersListViewAction, presenter: MVIPresenter<ShareMatchUsersListViewState, ShareMatchUsersListViewAction, ShareMatchUsersListActionResult>) {
        when (action) {
            ShareMatchUsersListViewAction.Subscribe -> {
                // notifyUsersChanged is attached to the selected groups, and
                // notifySelectionChanged to the selected users.
                interactor.getSelectedGroupsLiveData().observe { notifyUsersChanged(presenter, it) }
                    .addTo(disposables)
                interactor.getSelectedUsersLiveData().observe { notifySelectionChanged(presenter, it) }
                    .addTo(disposables)
            }
            ShareMatchUsersListViewAction.Unsubscribe -> disposables.disposeAll()
            else -> Unit
        }
    }

    // Private methods ---------------------------------------------------------------------------

    private fun notifyUsersChanged(presenter: MVIPresenter<ShareMatchUsersListViewState, ShareMatchUsersListViewAction, ShareMatchUsersListActionResult>, it: List<*>?) {
        // The list from the groups observation, null included, does not change what is dispatched.
        presenter.dispatch(ShareMatchUsersListViewAction.ItemsSelectedChanged)
    }

    private fun notifySelectionChanged(presenter: MVIPresenter<ShareMatchUsersListViewState, ShareMatchUsersListViewAction, ShareMatchUsersListActionResult>, it: List<*>?) {
        // This is the same action as for groups, so a group change and a user change cannot be
        // told apart from the action alone.
        presenter.dispatch(ShareMatchUsersListViewAction.ItemsSelectedChanged)
    }

}
