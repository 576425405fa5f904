/*
 * Single action the text-field sheet emits: send, with non-null text and link.
 */
package com.gardator.modules.social.bottomsheet.model

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class BottomTextFieldViewAction : ViewAction {
    data class send(val text: String, val link: String) : BottomTextFieldViewAction()
}
