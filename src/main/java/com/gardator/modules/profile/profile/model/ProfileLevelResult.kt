/*
 * Action result for the profile level flow; its one case carries a Level that may be null.
 */
package com.gardator.modules.profile.profile.model

import com.dalsatia.model.level.Level
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfileLevelResult : ActionResult {
    data class loadedLevel(val level: Level?) : ProfileLevelResult()
}
