/*
 * View actions for the class players screen: appearing, tapping a player by id, and dismissing.
 */
package com.gardator.modules.academy.model.classplayers

import com.gardator.mozart.architecture.mvi.ViewAction

internal sealed class AcademyClassPlayersAction : ViewAction {
    data object onAppear : AcademyClassPlayersAction()
    data class tapPlayer(val id: String): AcademyClassPlayersAction()
    data object dimiss : AcademyClassPlayersAction()
}
