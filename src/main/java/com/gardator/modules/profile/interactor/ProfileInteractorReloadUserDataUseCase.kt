package com.gardator.modules.profile.interactor

import com.dalsatia.model.people.User

class ProfileInteractorReloadUserDataUseCase(
    private val profileInteractor: ProfileInteractor,
) : IProfileInteractorReloadUserDataUseCase {
    /**
     * A snapshot of the LiveData's current value, not an observation. It is null when nothing has
     * been set yet.
     */
    override val user: User?
        get() {
            val result = profileInteractor.userLiveData.value

            return result
        }

    override fun reloadUserData() {
        // Reloads user data and match stats together in one call.
        profileInteractor.reloadUserDataAndMatchesStats()
    }

    override fun isUserDataLoading(): Boolean =
        profileInteractor.isUserDataLoading()

    override fun isMatchStatsLoading(): Boolean =
        profileInteractor.isMatchStatsLoading()

    override fun isUserLevelLoading(): Boolean =
        profileInteractor.isUserLevelLoading()
}
