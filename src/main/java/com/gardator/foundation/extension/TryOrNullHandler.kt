/*
 * A function-valued exception handler that does nothing with what it receives.
 */
package com.gardator.foundation.extension

object TryOrNullHandler: (Exception) -> Unit {
    override fun invoke(p1: Exception) = handleException(p1)
    fun handleException(it: Exception) {}
}
