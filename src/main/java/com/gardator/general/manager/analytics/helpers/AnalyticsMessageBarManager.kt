/*
 * Wraps another IMessageBarManager and forwards every call to it unchanged. Success, warning and
 * action calls pass straight through. Each error path first writes a line under the
 * "MessageBarManager" log tag and then forwards the call. reportError picks a label and a text
 * from the exception's type before forwarding. The context provider is used only to turn string
 * resource ids into text for the log.
 */
package com.gardator.general.manager.analytics.helpers

import com.dalsatia.general.exception.AnemoneException
import com.gardator.R
import com.gardator.foundation.logger.Log
import com.gardator.foundation.model.IContextProvider
import com.gardator.general.manager.analytics.IAnalyticsManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.utils.Context

class AnalyticsMessageBarManager(
        private val messageBarManager: IMessageBarManager,
        private val analyticsManager: IAnalyticsManager,
        private val contextProvider: IContextProvider
): IMessageBarManager {

    /**
     * Resolves the resource id through the provider's context, so the log shows the message text
     * rather than the numeric id.
     */
    private fun logLocalizedMessage(name: String, messageId: Int)
        = logMessage(name, contextProvider.getContext().getString(messageId))

    private fun logMessage(name: String?, message: String?) {
        // Entries read "name: message", and a null name or message prints as "null".
        Log.info("MessageBarManager", "$name: $message")
    }

    /*
        IMessageBarManager
     */

    override fun showSuccess(title: String?, message: String) {
        messageBarManager.showSuccess(title, message)
    }

    override fun showSuccess(genericMessage: Int) {
        messageBarManager.showSuccess(genericMessage)
    }

    override fun showAction(message: String, cta: String, action: () -> Unit) {
        messageBarManager.showAction(message, cta, action)
    }

    override fun showSuccess(message: String) {
        messageBarManager.showSuccess(message)
    }

    override fun showWarning(title: String?, message: String) {
        messageBarManager.showWarning(title, message)
    }

    override fun showError(title: String?, message: String) {
        // A null title is shown as "<null>", so the entry reads like "<null> - Payment failed".
        logMessage("custom", "${title ?: "<null>"} - $message")
        messageBarManager.showError(title, message)
    }

    override fun showError(message: String) {
        logMessage("custom", message)
        messageBarManager.showError(message)
    }

    override fun showError(genericMessage: Int) {
        logLocalizedMessage("custom", genericMessage)
        messageBarManager.showError(genericMessage)
    }

    override fun showAction(genericMessage: Int, genericCTA: Int, action: () -> Unit) {
        messageBarManager.showAction(genericMessage, genericCTA, action)
    }

    /**
     * The branches are tried in order, so the network and generic cases are matched before the
     * broader AnemoneException case and the final catch-all.
     */
    override fun reportError(error: Exception) {
        when (error) {
            is AnemoneException.network -> {
                val serverMessage = error.serverMessage
                if (serverMessage != null) {
                    // The server-supplied status becomes the log label, and its localized message
                    // becomes the text.
                    logMessage(serverMessage.status, serverMessage.localizedMessage)
                }
                else {
                    // Without a server message, the fixed network error string is logged under
                    // "network".
                    logMessage("network", Context.getString2(R.string.error_anemone_network))
                }
            }
            is AnemoneException.generic -> {
                if (error.error != null) {
                    logMessage("generic", error.error!!)
                }
                else {
                    logMessage("generic", Context.getString2(R.string.error_anemone_generic))
                }
            }
            is AnemoneException -> {
                logMessage("generic", Context.getString2(R.string.error_anemone_generic))
            }
            else -> {
                // Falls back from the exception's message to its cause's message and then to
                // toString(), so a non-null text is always logged.
                val error = error.localizedMessage ?: error.cause?.localizedMessage ?: error.toString()
                logMessage("other", error)
            }
        }

        // Runs after logging, whichever branch matched, so every reported error still reaches the
        // wrapped manager.
        messageBarManager.reportError(error)
    }
}
