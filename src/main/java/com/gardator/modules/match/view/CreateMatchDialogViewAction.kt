/*
 * Lists the actions the create-match dialog view can send, as ViewAction cases.
 */
package com.gardator.modules.match.view

import com.gardator.modules.match.model.CreateMatchItem
import com.gardator.mozart.architecture.mvi.ViewAction

/**
 * Sealed, so a when over these actions can cover every case without an else branch.
 */
sealed class CreateMatchDialogViewAction : ViewAction {
    data class selectMatchType(val item: CreateMatchItem) : CreateMatchDialogViewAction()
    object submit : CreateMatchDialogViewAction()
    data class infoTapped(val show: Boolean) : CreateMatchDialogViewAction()
}
