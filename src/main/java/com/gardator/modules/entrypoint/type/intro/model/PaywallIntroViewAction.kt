/*
 * Actions sent by the intro view. next and close carry an optional slide position, and the event
 * middleware ignores them when it is null.
 */
package com.gardator.modules.entrypoint.type.intro.model

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class PaywallIntroViewAction : ViewAction {
    object onAppear : PaywallIntroViewAction()

    data class pageSelected(val newPosition: Int) : PaywallIntroViewAction()

    data class next(val position: Int? = null) : PaywallIntroViewAction()

    data class close(val position: Int? = null) : PaywallIntroViewAction()
}
