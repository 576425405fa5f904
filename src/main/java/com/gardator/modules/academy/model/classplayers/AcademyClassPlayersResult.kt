/*
 * Single action result for the class players flow, carrying one loaded User.
 */
package com.gardator.modules.academy.model.classplayers

import com.dalsatia.model.people.User
import com.gardator.mozart.architecture.mvi.ActionResult

internal sealed class AcademyClassPlayersResult : ActionResult {
    data class userLoaded(val user: User) : AcademyClassPlayersResult()
}
