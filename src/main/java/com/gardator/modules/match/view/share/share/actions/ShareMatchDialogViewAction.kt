/*
 * Actions from the share-match dialog: choosing a menu option, which carries the item, or tapping
 * the match link, which carries its URL.
 */
package com.gardator.modules.match.view.share.share.actions

import com.gardator.modules.match.view.share.model.ShareMatchOptionItem
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ShareMatchDialogViewAction : ViewAction {
    data class selectMenuOption(val item: ShareMatchOptionItem): ShareMatchDialogViewAction()
    data class matchUrlTapped(val url: String): ShareMatchDialogViewAction()
}
