/*
 * Immutable screen state: title, page URL, and load-success flag.
 */
package com.gardator.modules.payment.waiver

import com.gardator.mozart.architecture.mvi.ViewState

data class WaiverViewState(
    val title: String,
    val webPage: String,
    val pageLoaded: Boolean
) : ViewState
