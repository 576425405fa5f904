/*
 * Result of a sport change, carrying the sport that reduce applies.
 */
package com.gardator.modules.profile.profile.presenter

import com.dalsatia.model.config.SportId
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfileActivityResult : ActionResult {

    data class changeSport(val toSportId: SportId): ProfileActivityResult()
}
