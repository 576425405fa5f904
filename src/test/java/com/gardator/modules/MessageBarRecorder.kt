/*
 * Records what a screen tells its user: each show and action call appends its message text to
 * shown in call order, with titles dropped and resource ids turned into strings, and reportError
 * appends "failed: " plus the exception's simple class name.
 */
package com.gardator.modules

import com.gardator.mozart.managers.message.IMessageBarManager

/**
 * Keeps the messages a screen shows, in order; errors reported as exceptions read "failed: <type>".
 */
class MessageBarRecorder : IMessageBarManager {
    val shown = mutableListOf<String>()
    override fun showError(genericMessage: Int) { shown += com.synedor.utils.getString(genericMessage) }
    override fun showError(message: String) { shown += message }
    override fun showError(title: String?, message: String) { shown += message }
    override fun showWarning(title: String?, message: String) { shown += message }
    override fun showSuccess(genericMessage: Int) { shown += com.synedor.utils.getString(genericMessage) }
    override fun showSuccess(message: String) { shown += message }
    override fun showSuccess(title: String?, message: String) { shown += message }
    override fun showAction(message: String, cta: String, action: () -> Unit) { shown += message }
    /**
     * Unlike the text variant, this action overload records nothing, so shown stays unchanged.
     */
    override fun showAction(genericMessage: Int, genericCTA: Int, action: () -> Unit) = Unit
    override fun reportError(error: Exception) { shown += "failed: ${error.javaClass.simpleName}" }
}
