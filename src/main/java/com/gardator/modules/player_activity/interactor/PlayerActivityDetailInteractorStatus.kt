/*
 * Outcomes published on the detail interactor's status: Loading while a request runs, then Loaded,
 * Congrats, Error or UserLoaded. Error defaults to the Generic type with no exception.
 */
package com.gardator.modules.player_activity.interactor

import com.dalsatia.model.config.SportId
import com.dalsatia.model.people.User

sealed class PlayerActivityDetailInteractorStatus {
    object Congrats : PlayerActivityDetailInteractorStatus()
    data class Error(
        val errorType: ErrorType = ErrorType.Generic,
        val exception: Exception? = null
    ) : PlayerActivityDetailInteractorStatus()

    object Loaded : PlayerActivityDetailInteractorStatus()
    object Loading : PlayerActivityDetailInteractorStatus()
    data class UserLoaded(val user: User, val sportId: SportId?) : PlayerActivityDetailInteractorStatus()
}
