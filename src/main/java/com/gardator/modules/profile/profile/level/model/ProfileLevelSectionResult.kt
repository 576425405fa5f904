/*
 * Holds the one result the level section presenter emits, carrying a possibly null level into
 * reduce.
 */
package com.gardator.modules.profile.profile.level.model

import com.dalsatia.model.level.Level
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfileLevelSectionResult : ActionResult {
    data class loadedLevel(val level: Level?): ProfileLevelSectionResult()
}
