/*
 * Handles navigation for the class players screen. A dimiss action closes the screen. A userLoaded
 * result opens that user's profile, so the profile opens after the load finishes rather than on
 * the tap itself. The view is optional; without one, dismissal does nothing.
 */
package com.gardator.modules.academy.presenter.middleware

import com.dalsatia.model.people.User
import com.gardator.modules.academy.coordinator.AcademyIntentProvider
import com.gardator.modules.academy.model.classplayers.AcademyClassPlayersAction
import com.gardator.modules.academy.model.classplayers.AcademyClassPlayersResult
import com.gardator.modules.academy.model.classplayers.AcademyClassPlayersState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView

internal class AcademyClassPlayersNavigator(
    private val view : IView? = null,
    private val intentProvider: AcademyIntentProvider.External,
    private val navigationManager: INavigationManager
) : MVIMiddleware<AcademyClassPlayersState, AcademyClassPlayersAction, AcademyClassPlayersResult>(){

    /**
     * Does nothing when no view was supplied.
     */
    private fun dismissView(){
        view?.let {
            navigationManager.dismiss(
                view = it
            )
        }
    }

    private fun openUserProfile(user : User){
        // No profile screen opens when the intent provider returns null for this user.
        intentProvider.userProfileIntent(user)?.let {
            navigationManager.show(it)
        }
    }

    override fun onAction(action: AcademyClassPlayersAction, presenter: MVIPresenter<AcademyClassPlayersState, AcademyClassPlayersAction, AcademyClassPlayersResult>) {
        when(action){
            is AcademyClassPlayersAction.dimiss -> dismissView()
            else -> {}
        }
    }

    /**
     * Results other than userLoaded are ignored here.
     */
    override fun onActionResult(result: AcademyClassPlayersResult, presenter: MVIPresenter<AcademyClassPlayersState, AcademyClassPlayersAction, AcademyClassPlayersResult>) {
        when(result){
            is AcademyClassPlayersResult.userLoaded -> openUserProfile(result.user)
        }
    }
}
