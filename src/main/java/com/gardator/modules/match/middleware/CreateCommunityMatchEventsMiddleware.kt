/*
 * Watches actions from the create-community-match screen and, when a match has been created, posts
 * a communityMatchCreated event through the app event manager. The event combines the current
 * user, a level looked up for the selected sport, the interactor's place and court, and the
 * created match from the action. Every other action, and any presenter that is not a
 * CreateCommunityMatchPresenter, is ignored.
 */
package com.gardator.modules.match.middleware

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

internal class CreateCommunityMatchEventsMiddleware (
    private val userService: IUserService,
    private val eventManager: IAppEventManager,
    private val levelService: ILevelService
) : MVIMiddleware<CreateCommunityMatchViewState, CreateCommunityMatchViewAction, CreateCommunityMatchActionResult>() {

    override fun onAction(
        action: CreateCommunityMatchViewAction,
        presenter: MVIPresenter<CreateCommunityMatchViewState, CreateCommunityMatchViewAction, CreateCommunityMatchActionResult>
    ) {
        // The type check is needed to reach presenter.interactor, which the generic MVIPresenter
        // does not expose.
        if (presenter !is CreateCommunityMatchPresenter) return

        return when(action) {
            is CreateCommunityMatchViewAction.matchCreated -> {
                // The event is posted only when the user, the level from findLevel, the place and
                // the court are all non-null. If any one is missing, the creation passes without
                // an event and without any error.
                userService.user.value?.let { user ->
                    this@CreateCommunityMatchEventsMiddleware.levelService.findLevel(
                        presenter.interactor.sportIdSelected,
                        true
                    )?.let { level ->
                        presenter.interactor.place?.let { place ->
                            presenter.interactor.court?.let { court ->
                                this@CreateCommunityMatchEventsMiddleware
                                    .eventManager
                                    .post(
                                        MatchEvent.communityMatchCreated(
                                            user = user,
                                            level = level,
                                            match = action.match,
                                            place = place,
                                            court = court,
                                            typeOfUserPlace = action.typeOfUserPlace
                                        )
                                    )
                            }
                        }
                    }
                }
                // Both branches yield Unit, so the when expression returned from onAction has the
                // function's Unit type.
                Unit
            }
            else -> Unit
        }
    }
}
