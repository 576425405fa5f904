/*
 * Closed set of view actions the private-coach search screen can send into its MVI flow.
 */
package com.gardator.modules.academy.model.bookprivateclass

import com.gardator.mozart.architecture.mvi.ViewAction

internal sealed class SearchPrivateCoachesAction : ViewAction {
    data object onCreated : SearchPrivateCoachesAction()
    data class tabSelected(val index: Int) : SearchPrivateCoachesAction()
    /**
     * Carries both the coach id and the sport id.
     */
    data class onSelectCoach(val id: String, val sportId: String) : SearchPrivateCoachesAction()
}
