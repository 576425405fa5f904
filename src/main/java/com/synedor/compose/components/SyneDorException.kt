/*
 * Sealed exception family; its single subtype reports invalid parameters with a message.
 */
package com.synedor.compose.components

sealed class SyneDorException(message: String): Exception(message) {
    class inavalidParameters(message: String): SyneDorException(message)
}
