/*
 * Closed set of foundation errors. The three singleton cases carry no message or cause, though
 * subclasses may pass either one.
 */
package com.gardator.foundation.model

sealed class FoundationException : Exception {
    constructor() : super()
    constructor(message: String) : super(message)
    constructor(cause: Exception) : super(cause)

    object runtime : FoundationException()
    object denied : FoundationException()
    object timeout : FoundationException()
}
