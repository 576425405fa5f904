/*
 * Reacts to action results rather than to view actions. When a place update result passes through,
 * it posts a place event with the result's edited flag. The place in the event comes from the
 * interactor, not from the result, so the event reflects whatever place the interactor holds when
 * the result is seen. Every other result is ignored.
 */
package com.gardator.modules.location.middleware

import com.gardator.modules.location.event.LocationEvent
import com.gardator.modules.location.interactor.CommunityLocationMoreDetailsInteractor
import com.gardator.modules.location.presenter.community.details.CommunityLocationMoreDetailsActionResult
import com.gardator.modules.location.view.community.details.CommunityLocationMoreDetailsViewAction
import com.gardator.modules.location.view.community.details.CommunityLocationMoreDetailsViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class CommunityLocationMoreDetailsEventsMiddleware(
  private val interactor: CommunityLocationMoreDetailsInteractor,
  private val eventManager: IAppEventManager
) : MVIMiddleware<CommunityLocationMoreDetailsViewState, CommunityLocationMoreDetailsViewAction, CommunityLocationMoreDetailsActionResult>() {

  override fun onActionResult(
    result: CommunityLocationMoreDetailsActionResult,
    presenter: MVIPresenter<CommunityLocationMoreDetailsViewState, CommunityLocationMoreDetailsViewAction, CommunityLocationMoreDetailsActionResult>
  ) {
    when (result) {
      is CommunityLocationMoreDetailsActionResult.updatedPlace -> {
        // If the interactor holds no place, nothing is posted even though an update result
        // arrived.
        val place = interactor.place ?: return
        eventManager.post(LocationEvent.newLocationCreated(place, result.edited))
      }
      else -> Unit
    }
  }
}
