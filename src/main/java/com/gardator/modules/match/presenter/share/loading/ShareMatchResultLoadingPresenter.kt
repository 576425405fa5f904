/*
 * Backs a loading screen that turns a match result into an image to share. The initial view state
 * holds a result card mapped from the match, the users and the viewer's id. When the view reports
 * a generated bitmap, the presenter hands it to Instagram sticker sharing. When generation fails,
 * it shows an error message bar. No action emits a result, so the state never changes after
 * construction.
 */
package com.gardator.modules.match.presenter.share.loading

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.people.User
import com.gardator.common_utils.R
import com.gardator.common_utils.manager.instagram.IInstagramShareManager
import com.gardator.common_utils.model.results.mapForProfile
import com.gardator.modules.match.view.share.loading.ShareMatchLoadingActionResult
import com.gardator.modules.match.view.share.loading.ShareMatchLoadingViewAction
import com.gardator.modules.match.view.share.loading.ShareMatchResultLoadingViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager

/**
 * The card is built once here, and later actions never rebuild it.
 */
class ShareMatchResultLoadingPresenter(
	match : Match,
	private val instagramManager : IInstagramShareManager,
	private val messageBarManager : IMessageBarManager,
	userId : Id,
	users : List<User>
) : MVIPresenter<ShareMatchResultLoadingViewState, ShareMatchLoadingViewAction, ShareMatchLoadingActionResult>(
	ShareMatchResultLoadingViewState(
		resultCardItem = match.mapForProfile(users, false, userId, null)
	)
) {

	override fun performAction(
		action : ShareMatchLoadingViewAction,
		results : (results : ShareMatchLoadingActionResult) -> Unit
	) {
		// Both branches only call managers and never invoke results, so reduce is not reached from
		// these actions.
		when (action) {
			is ShareMatchLoadingViewAction.instagramBitmapGenerated -> instagramManager.shareSticker(action.bitmap)
			ShareMatchLoadingViewAction.instagramBitmapGenerationFailure -> messageBarManager.showError(R.string.k1)
		}
	}

	override fun reduce(
		currentViewState : ShareMatchResultLoadingViewState,
		result : ShareMatchLoadingActionResult
	): ShareMatchResultLoadingViewState {
		// No results returned
		return currentViewState
	}
}
