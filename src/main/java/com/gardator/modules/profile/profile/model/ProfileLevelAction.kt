/*
 * A closed set of view actions about the profile level. Only levelDataChanged carries data, a
 * level that may be null, and every other action is a singleton object.
 */
package com.gardator.modules.profile.profile.model

import com.dalsatia.model.level.Level
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfileLevelAction : ViewAction {

    object subscribe : ProfileLevelAction()
    object unsubscribe : ProfileLevelAction()
    object loadingLevel : ProfileLevelAction()
    data class levelDataChanged(val level: Level?) : ProfileLevelAction()
    object startLevelling : ProfileLevelAction()
    object showInfo : ProfileLevelAction()
    object showExplanationDialog : ProfileLevelAction()
}
