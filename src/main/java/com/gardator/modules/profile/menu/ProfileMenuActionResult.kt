/*
 * The presenter emits this result, carrying the freshly read user for reduce to map into a new
 * state.
 */
package com.gardator.modules.profile.menu

import com.dalsatia.model.people.User
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfileMenuActionResult : ActionResult {
    data class userDataChanged(val user: User?) : ProfileMenuActionResult()
}
