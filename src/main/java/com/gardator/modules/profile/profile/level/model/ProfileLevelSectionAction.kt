/*
 * Lists the view actions the profile level section can send to its MVI presenter; only
 * levelDataChanged carries data that the presenter in this module turns into a result.
 */
package com.gardator.modules.profile.profile.level.model

import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.Level
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfileLevelSectionAction : ViewAction {
    object subscribe: ProfileLevelSectionAction()
    object unsubscribe: ProfileLevelSectionAction()
    object loadingLevel: ProfileLevelSectionAction()
    object startLevelling: ProfileLevelSectionAction()
    object showInfo: ProfileLevelSectionAction()
    data class sportChanged(val sportId: SportId): ProfileLevelSectionAction()
    /**
     * A null level is not dropped; it is passed on and later reduced to the empty state.
     */
    data class levelDataChanged(val level: Level?): ProfileLevelSectionAction()
    object showExplanationDialog: ProfileLevelSectionAction()
    object showLevelInfo: ProfileLevelSectionAction()

}
