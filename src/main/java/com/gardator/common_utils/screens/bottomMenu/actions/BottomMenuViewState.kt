/*
 * Holds what a bottom menu displays; BottomMenuPresenter builds it once from its constructor
 * arguments, leaving isLoading false.
 */
package com.gardator.common_utils.screens.bottomMenu.actions

import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.mozart.architecture.mvi.ViewState

data class BottomMenuViewState(
    val title: String,
    val subtitle: String?,
    val showCloseIcon: Boolean = true,
    val items: List<IBottomMenuItem>,
    val isLoading: Boolean = false,
) : ViewState
