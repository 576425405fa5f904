package com.dalsatia.general.exception

import com.dalsatia.general.client.HttpResponse
import com.dalsatia.model.generic.Message
import com.google.firebase.database.DatabaseError

/**
 * Errors of the data layer. A failed HTTP call is [network], holding the response and the message
 * the server sent with it, if any.
 */
sealed class AnemoneException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    object notMappable : AnemoneException("The data could not be mapped")
    object denied : AnemoneException("Access denied")
    object notFound : AnemoneException("Not found")
    object timeout : AnemoneException("Timed out")

    class network(
        val response: HttpResponse,
        val error: Exception?,
        val serverMessage: Message?
    ) : AnemoneException("HTTP ${response.code}", error)

    class database(val error: DatabaseError) : AnemoneException(error.message)

    class generic(val error: String?) : AnemoneException(error)

    class jsonInvalidFormat(val key: String?) : AnemoneException("Invalid JSON format at $key")

    fun isNotFoundError(): Boolean = this is network && response.code == 404
}
