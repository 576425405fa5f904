/*
 * Feeds the profile's tenants section from the interactor. On subscribe, if the interactor reports
 * tenants as hidden, it dispatches hideSection. Otherwise it observes the interactor's tenants
 * stream and dispatches tenantsLoaded on each emission, keeping the handle in a Disposal that
 * unsubscribe clears. The emitted list itself is never forwarded.
 */
package com.gardator.modules.profile.profile.middleware.tenants

import com.dalsatia.model.tenant.Tenant
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.model.tenants.ProfileTenantsAction
import com.gardator.modules.profile.profile.model.tenants.ProfileTenantsResult
import com.gardator.modules.profile.profile.model.tenants.ProfileTenantsState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class ProfileTenantsObserverMiddleware(
        private val interactor: ProfileInteractor
): MVIMiddleware<ProfileTenantsState, ProfileTenantsAction, ProfileTenantsResult>() {

    private val disposal = Disposal()

    /**
     * Only the change is signalled; the list argument is unused.
     */
    private fun onTenantsChanged(presenter: MVIPresenter<ProfileTenantsState, ProfileTenantsAction, ProfileTenantsResult>, list: List<Tenant>) {
        presenter.dispatch(ProfileTenantsAction.tenantsLoaded)
    }

    override fun onAction(
        action: ProfileTenantsAction,
        presenter: MVIPresenter<ProfileTenantsState, ProfileTenantsAction, ProfileTenantsResult>
    ) {

        when (action) {

            is ProfileTenantsAction.subscribe -> {
                // The hidden flag is checked once per subscribe. When it is set, no observation
                // starts, so a later unsubscribe has nothing to dispose.
                if(interactor.isTenantsHidden) {
                    presenter.dispatch(ProfileTenantsAction.hideSection)
                }else {
                    interactor.getTenants().observe { list -> onTenantsChanged(presenter, list) }.addTo(disposal)
                }
            }

            is ProfileTenantsAction.unsubscribe -> {
                disposal.disposeAll()
            }
            else -> {
                // this action not interested for me, do nothing
            }
        }

    }

}
