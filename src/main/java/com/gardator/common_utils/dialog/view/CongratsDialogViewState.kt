/*
 * Wraps the single CongratsDialogItem whose fields the congrats dialog view renders.
 */
package com.gardator.common_utils.dialog.view

import com.gardator.common_utils.dialog.presenter.CongratsDialogItem
import com.gardator.mozart.architecture.mvi.ViewState

class CongratsDialogViewState(val item: CongratsDialogItem) : ViewState
