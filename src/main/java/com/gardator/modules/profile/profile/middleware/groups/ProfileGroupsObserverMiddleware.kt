package com.gardator.modules.profile.profile.middleware.groups

import androidx.lifecycle.LiveData
import com.dalsatia.model.config.Sport
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsViewState
import com.gardator.modules.profile.profile.view.ProfileGroupsActionResult
import com.gardator.modules.profile.profile.view.ProfileGroupsViewAction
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
            // Loads right away with the current sport id, which may be null. Later emissions
            // trigger a load only when the id is not null.
            presenter.dispatch(ProfileGroupsViewAction.loadGroups(selectedSportObservable.value?.id))
            selectedSportObservable.observe {
                val id = it?.id
                if (id != null) {
                    presenter.dispatch(ProfileGroupsViewAction.loadGroups(id))
                }
            }.addTo(disposal)
        } else if (action == ProfileGroupsViewAction.unsubscribe) {
            // Stops the sport observation started on subscribe.
            disposal.disposeAll()
        }
    }
}
