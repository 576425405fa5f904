/*
 * Posts an analytics-style match-created event when the create screen reports a new match. It
 * reacts only to the matchCreated action, and only when the presenter is the create-match
 * presenter. The event combines the current user, the user's level for the selected sport, and the
 * place and court held by the presenter's interactor with the match and place type carried by the
 * action.
 */
package com.gardator.modules.match.middleware.community

import com.dalsatia.service.ILevelService
import com.dalsatia.service.IUserService
import com.dalsatia.service.findLevel
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.presenter.community.create.CreateCommunityMatchActionResult
import com.gardator.modules.match.presenter.community.create.CreateCommunityMatchPresenter
import com.gardator.modules.match.view.community.create.CreateCommunityMatchViewAction
import com.gardator.modules.match.view.community.create.CreateCommunityMatchViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class CreateCommunityMatchEventsMiddleware(
    private val userService : IUserService,
    private val eventManager: IAppEventManager,
    private val levelService: ILevelService
) : MVIMiddleware<CreateCommunityMatchViewState, CreateCommunityMatchViewAction, CreateCommunityMatchActionResult>() {

    override fun onAction(action: CreateCommunityMatchViewAction, presenter: MVIPresenter<CreateCommunityMatchViewState, CreateCommunityMatchViewAction, CreateCommunityMatchActionResult>) {
        // Other presenter types are ignored, because the match details are read from this
        // presenter's interactor.
        if (presenter !is CreateCommunityMatchPresenter) return
        when (action) {
            is CreateCommunityMatchViewAction.matchCreated -> {
                // Reads a snapshot of the user at the moment the action arrives.
                val user = userService.user.value
                val level = levelService.findLevel(presenter.interactor.sportIdSelected, true)
                val place = presenter.interactor.place
                val court = presenter.interactor.court
                // If any of the four values is missing, no event is posted and nothing is
                // reported.
                if (user != null && level != null && place != null && court != null) {
                    eventManager.post(
                        MatchEvent.communityMatchCreated(
                            user = user,
                            level = level,
                            match = action.match,
                            place = place,
                            court = court,
                            typeOfUserPlace = action.typeOfUserPlace,
                        )
                    )
                }
            }

            else -> Unit
        }
    }
}
