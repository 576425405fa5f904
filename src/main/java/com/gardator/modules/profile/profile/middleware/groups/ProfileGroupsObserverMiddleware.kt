/*
 * Presenter middleware that, on subscribe, dispatches an initial group load and starts watching
 * the selected sport so that later sport changes trigger reloads. On unsubscribe it drops that
 * observation.
 */
package com.gardator.modules.profile.profile.middleware.groups

import androidx.lifecycle.LiveData
import com.dalsatia.model.config.Sport
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsViewState
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsActionResult
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsViewAction
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class ProfileGroupsObserverMiddleware(
    val selectedSportObservable: LiveData<Sport?>,
) : MVIMiddleware<ProfileGroupsViewState, ProfileGroupsViewAction, ProfileGroupsActionResult>() {

    val disposal = Disposal()

    override fun onAction(
        action: ProfileGroupsViewAction,
        presenter: MVIPresenter<ProfileGroupsViewState, ProfileGroupsViewAction, ProfileGroupsActionResult>,
    ) {
        super.onAction(action, presenter)
        if (action == ProfileGroupsViewAction.subscribe) {
            // Loads right away; later emissions reload only when the sport id is not null.
            presenter.dispatch(ProfileGroupsViewAction.loadGroups(false))
            // Each subscribe registers a new observer, so subscribe must be paired with
            // unsubscribe. Otherwise a single sport change dispatches one reload per registered
            // observer.
            selectedSportObservable.observe {
                val id = it?.id
                if (id != null) {
                    presenter.dispatch(ProfileGroupsViewAction.loadGroups(true))
                }
            }.addTo(disposal)
        } else if (action == ProfileGroupsViewAction.unsubscribe) {
            // Ends the sport observation, so no reloads are dispatched after unsubscribe. A later
            // subscribe registers a fresh observer.
            disposal.disposeAll()
        }
    }
}
