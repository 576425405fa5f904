/*
 * Display settings fixed when the presenter is built; a null hint becomes an empty input label.
 */
package com.gardator.common_utils.screens.bottomTextField.model

import com.gardator.mozart.architecture.mvi.ViewState

data class BottomTextFieldViewState(
    val title: String,
    val subtitle: String?,
    val hint: String?,
    val doneButtonText: String,
    val showCloseIcon: Boolean
) : ViewState
