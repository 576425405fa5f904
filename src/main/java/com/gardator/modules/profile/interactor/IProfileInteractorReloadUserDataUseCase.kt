/*
 * Contract to reload the profile user and query whether its data, stats or level are loading.
 */
package com.gardator.modules.profile.interactor

import com.dalsatia.model.people.User

interface IProfileInteractorReloadUserDataUseCase {
    val user: User?

    fun reloadUserData()

    fun isUserDataLoading(): Boolean

    fun isMatchStatsLoading(): Boolean

    fun isUserLevelLoading(): Boolean
}
