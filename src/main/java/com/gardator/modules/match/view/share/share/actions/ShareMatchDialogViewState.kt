/*
 * Dialog state: an optional Int title, an optional match URL and the option items, which must
 * always be supplied.
 */
package com.gardator.modules.match.view.share.share.actions

import com.gardator.modules.match.view.share.model.ShareMatchOptionItem
import com.gardator.mozart.architecture.mvi.ViewState

data class ShareMatchDialogViewState(
    val title: Int? = null,
    val matchUrl: String? = null,
    val items: List<ShareMatchOptionItem>
) : ViewState
