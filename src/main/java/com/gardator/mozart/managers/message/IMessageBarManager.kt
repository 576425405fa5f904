/*
 * Declares the calls that show error, warning, success and action messages, with optional titles
 * and Int overloads for message ids, plus a call that reports an exception.
 */
package com.gardator.mozart.managers.message

interface IMessageBarManager {
    fun showError(genericMessage: Int)
    fun showError(message: String)
    fun showError(title: String?, message: String)
    fun showWarning(title: String?, message: String)

    fun showSuccess(genericMessage: Int)
    fun showSuccess(message: String)
    fun showSuccess(title: String?, message: String)

    fun showAction(message: String, cta: String, action: () -> Unit)
    fun showAction(genericMessage: Int, genericCTA: Int, action: () -> Unit)
    fun reportError(error: Exception)
}
