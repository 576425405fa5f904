/*
 * Actions the options screen emits: the type of a clicked option, and a signal when the list first
 * appears.
 */
package com.gardator.modules.match.view.detail

import com.gardator.modules.match.model.MatchDetailOptionTypeView
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchDetailOptionsViewAction : ViewAction {
    data class selectMenuOption(val type: MatchDetailOptionTypeView) : MatchDetailOptionsViewAction()
    object viewPresented : MatchDetailOptionsViewAction()
}
