/*
 * Keeps the profile header in step with the interactor. On subscribe it registers observers on
 * user, social user and match count, and each of them dispatches userDataChanged into the
 * presenter. It also registers an error observer that shows a message bar. All registrations go
 * into one Disposal, so unsubscribe removes them together. A second subscribe before an
 * unsubscribe adds another set of observers beside the first.
 */
package com.gardator.modules.profile.middleware

import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.model.ProfileHeaderAction
import com.gardator.modules.profile.model.ProfileHeaderResult
import com.gardator.modules.profile.model.ProfileHeaderState
import com.gardator.modules.profile.profile.model.ProfileErrorState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.utils.Context
import com.gardator.modules.profile.R

class ProfileHeaderObserverMiddleware (
    private val interactor: ProfileInteractor,
    private val messageBarManager: IMessageBarManager
) : MVIMiddleware<ProfileHeaderState, ProfileHeaderAction, ProfileHeaderResult>() {
    private val disposal = Disposal()

    override fun onAction(action: ProfileHeaderAction, presenter: MVIPresenter<ProfileHeaderState, ProfileHeaderAction, ProfileHeaderResult>) {
        when (action) {
            is ProfileHeaderAction.subscribe -> {
                // The emitted value is ignored. The dispatched action only signals that some
                // header data changed.
                interactor.getUser().observe {
                    presenter.dispatch(ProfileHeaderAction.userDataChanged)
                }.addTo(disposal)
                interactor.getSocialUser().observe {
                    presenter.dispatch(ProfileHeaderAction.userDataChanged)
                }.addTo(disposal)
                interactor.getMatchCount().observe {
                    presenter.dispatch(ProfileHeaderAction.userDataChanged)
                }.addTo(disposal)
                interactor.getError().observe {
                    // Only ProfileErrorState.error shows a message, using the fixed string T0.
                    // Every other state is ignored.
                    when (it) {
                        is ProfileErrorState.error -> messageBarManager.showError(Context.getString2(R.string.T0))
                        else -> {}
                    }
                }.addTo(disposal)
            }

            is ProfileHeaderAction.unsubscribe -> {
                disposal.disposeAll()
            }
            else -> {}
        }
    }
}
