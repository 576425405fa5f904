/*
 * Adapter that serves the reload-user-data contract by forwarding each call to a ProfileInteractor
 * and reading its LiveData values synchronously.
 */
package com.gardator.modules.profile.interactor

import com.dalsatia.model.people.User

class ProfileInteractorReloadUserDataUseCase(
    private val profileInteractor: ProfileInteractor,
) : IProfileInteractorReloadUserDataUseCase {
    override val user: User?
        get() {
            // Snapshot of the LiveData value at call time; it may be null.
            val result = profileInteractor.getUser().value

            return result
        }

    override fun reloadUserData() {
        profileInteractor.loadData()
    }

    override fun isUserDataLoading(): Boolean =
        profileInteractor.isUserDataLoading()

    // Match stats load in the same pass as the user data.
    override fun isMatchStatsLoading(): Boolean =
        profileInteractor.isUserDataLoading()

    /**
     * A null level-loading value counts as not loading.
     */
    override fun isUserLevelLoading(): Boolean =
        profileInteractor.getLevelLoading().value == true
}
