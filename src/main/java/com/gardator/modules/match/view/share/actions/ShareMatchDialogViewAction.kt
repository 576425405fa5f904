/*
 * Defines the two actions a share-match dialog can emit: closing it, or choosing one menu option.
 */
package com.gardator.modules.match.view.share.actions

import com.gardator.modules.match.model.ShareMatchOptionItem
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ShareMatchDialogViewAction: ViewAction {

    object close: ShareMatchDialogViewAction()

    data class selectMenuOption(val item: ShareMatchOptionItem): ShareMatchDialogViewAction()
}
