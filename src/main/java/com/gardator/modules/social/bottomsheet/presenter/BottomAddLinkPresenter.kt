/*
 * Seeds the sheet's view state from the constructor arguments and turns the send action into a
 * call to the optional callback, followed by a close result. The reducer hands back the state
 * unchanged, so the state stays as it was constructed.
 */
package com.gardator.modules.social.bottomsheet.presenter

import com.gardator.modules.social.bottomsheet.model.BottomAddLinkViewState
import com.gardator.modules.social.bottomsheet.model.BottomTextFieldActionResult
import com.gardator.modules.social.bottomsheet.model.BottomTextFieldViewAction
import com.gardator.mozart.architecture.mvi.MVIPresenter

class BottomAddLinkPresenter(
    private val title: String,
    private val text: String? = null,
    private val link: String? = null,
    private val doneButtonText: String,
    private val callback: ((text: String, link: String) -> Unit)?
) : MVIPresenter<BottomAddLinkViewState, BottomTextFieldViewAction, BottomTextFieldActionResult>(
    BottomAddLinkViewState(title, text, link, doneButtonText)
) {

    override fun performAction(action: BottomTextFieldViewAction, results: (BottomTextFieldActionResult) -> Unit) {
        when (action) {
            is BottomTextFieldViewAction.send -> {
                // With a null callback nothing receives the values, but close is still emitted.
                callback?.invoke(action.text, action.link)
                results(BottomTextFieldActionResult.close)
            }
        }
    }

    override fun reduce(currentViewState: BottomAddLinkViewState, result: BottomTextFieldActionResult): BottomAddLinkViewState {
        // No result, close included, alters the state.
        return currentViewState
    }
}
