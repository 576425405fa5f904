/*
 * Posts a community match created event when the upload-score flow reports a created match. The
 * event is filled in from several sources: the current user, the user's confirmed level for the
 * selected sport, and the interactor's place and court. If any of these is missing, no event is
 * sent.
 */
package com.gardator.modules.match.middleware

import com.dalsatia.service.ILevelService
import com.dalsatia.service.findLevel
import com.dalsatia.service.IUserService
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.community.CommunityMatchInteractor
import com.gardator.modules.match.presenter.community.score.UploadScoreCommunityMatchActionResult
import com.gardator.modules.match.view.community.score.UploadScoreCommunityMatchViewAction
import com.gardator.modules.match.view.community.score.UploadScoreCommunityMatchViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class UploadScoreCommunityMatchEventsMiddleware(
    private val userService: IUserService,
    private val levelService: ILevelService,
    private val eventManager: IAppEventManager,
    private val interactor: CommunityMatchInteractor,
) : MVIMiddleware<UploadScoreCommunityMatchViewState, UploadScoreCommunityMatchViewAction, UploadScoreCommunityMatchActionResult>() {
    override fun onAction(action: UploadScoreCommunityMatchViewAction, presenter: MVIPresenter<UploadScoreCommunityMatchViewState, UploadScoreCommunityMatchViewAction, UploadScoreCommunityMatchActionResult>) {
        when (action) {
            is UploadScoreCommunityMatchViewAction.matchCreated -> {
                // Each ?: return inside the argument list leaves onAction before post runs. So a
                // null user, level, place or court cancels the whole event instead of sending a
                // partial one. Level lookup passes withStatusConfirmed = true, so only a confirmed
                // level counts.
                eventManager.post(
                    MatchEvent.uploadScoreCommunityMatchCreated(
                        user = userService.user.value ?: return,
                        level = levelService.findLevel(interactor.sportIdSelected, withStatusConfirmed = true) ?: return,
                        match = action.match,
                        place = interactor.place ?: return,
                        court = interactor.court ?: return,
                        typeOfUserPlace = action.typeOfUserPlace,
                    ),
                )
            }
            else -> Unit
        }
    }
}
