/*
 * Content of the add-link sheet: title and done-button label are required, while text and link are
 * optional.
 */
package com.gardator.modules.social.bottomsheet.model

import com.gardator.mozart.architecture.mvi.ViewState

data class BottomAddLinkViewState(
    val title: String,
    val text: String? = null,
    val link: String? = null,
    val doneButtonText: String
) : ViewState
