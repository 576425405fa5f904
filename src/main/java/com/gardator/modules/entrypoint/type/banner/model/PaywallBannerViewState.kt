/*
 * Banner render state; isHidden controls visibility, and title and description default to empty
 * strings.
 */
package com.gardator.modules.entrypoint.type.banner.model

import com.gardator.mozart.architecture.mvi.ViewState

data class PaywallBannerViewState(
    val title : String = "",
    val description : String = "",
    var isHidden : Boolean
) : ViewState
