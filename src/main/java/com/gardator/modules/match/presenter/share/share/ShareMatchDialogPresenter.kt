/*
 * Drives the match share dialog, whose view state holds the title, the optional match URL and the
 * menu options passed in at construction. Tapping the URL posts a copy-link event, copies the URL
 * to the clipboard and shows a success message, in that order. Choosing a menu option dismisses
 * the dialog and then runs the option's callback. No action emits a result, so reduce always hands
 * back the current state unchanged.
 */
package com.gardator.modules.match.presenter.share.share

import com.gardator.modules.match.R
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.view.share.model.ShareMatchOptionItem
import com.gardator.modules.match.view.share.share.actions.ShareMatchDialogActionResult
import com.gardator.modules.match.view.share.share.actions.ShareMatchDialogViewAction
import com.gardator.modules.match.view.share.share.actions.ShareMatchDialogViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.share.IShareManager

class ShareMatchDialogPresenter(
	private val navigationManager : INavigationManager,
	private val appEventManager : IAppEventManager,
	private val shareManager : IShareManager,
	private val messageBarManager : IMessageBarManager,
	title : Int?,
	matchUrl : String?,
	menuItems : List<ShareMatchOptionItem>
) : MVIPresenter<ShareMatchDialogViewState, ShareMatchDialogViewAction, ShareMatchDialogActionResult>(
	ShareMatchDialogViewState(title = title, matchUrl = matchUrl, items = menuItems)
) {
	private fun dismiss() {
		// Does nothing when the navigation manager has no current view to dismiss.
		navigationManager.currentView?.let { navigationManager.dismiss(view = it) }
	}

	private fun copyLink(url : String) {
		// Post copy event
		appEventManager.post(event = MatchEvent.shareMatchCopyLink)

		// Copy content
		shareManager.copyToClipboard(text = url)

		// Send feedback
		messageBarManager.showSuccess(genericMessage = R.string.Q4)
	}

	/**
	 * Dismissal is requested before the callback runs, and an option whose callback is null only
	 * closes the dialog.
	 */
	private fun runMenuOption(selectedOption : ShareMatchOptionItem) {
		dismiss()
		selectedOption.callback?.invoke()
	}

	override fun performAction(
		action : ShareMatchDialogViewAction, results : (results : ShareMatchDialogActionResult) -> Unit
	) {
		when (action) {
			is ShareMatchDialogViewAction.matchUrlTapped -> copyLink(url = action.url)
			is ShareMatchDialogViewAction.selectMenuOption -> runMenuOption(selectedOption = action.item)
		}
	}

	override fun reduce(
		currentViewState : ShareMatchDialogViewState,
		result : ShareMatchDialogActionResult
	): ShareMatchDialogViewState = currentViewState
}
