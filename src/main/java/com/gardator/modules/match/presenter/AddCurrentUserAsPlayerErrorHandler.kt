/*
 * Error callback that converts any exception to a readable message with toErrorMessage and shows
 * it as an error on the message bar.
 */
package com.gardator.modules.match.presenter

import com.gardator.common_utils.extension.anemone.toErrorMessage
import com.gardator.mozart.managers.message.IMessageBarManager

internal class AddCurrentUserAsPlayerErrorHandler(
    private val messageBarManager: IMessageBarManager
) : (Exception) -> Unit {

    override fun invoke(error: Exception) {
        messageBarManager.showError(error.toErrorMessage())
    }
}
