/*
 * Immutable dialog state that holds only the list of share option items to show.
 */
package com.gardator.modules.match.view.share.actions

import com.gardator.modules.match.model.ShareMatchOptionItem
import com.gardator.mozart.architecture.mvi.ViewState

data class ShareMatchDialogViewState(
    val items: List<ShareMatchOptionItem>
): ViewState
