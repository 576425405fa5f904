/*
 * The two taps the congrats dialog view dispatches: on the backdrop and on the main button.
 */
package com.gardator.common_utils.dialog.view

import com.gardator.mozart.architecture.mvi.ViewAction

enum class CongratsDialogViewAction : ViewAction {
    didTapBackground,
    didTapMainButton,
}
