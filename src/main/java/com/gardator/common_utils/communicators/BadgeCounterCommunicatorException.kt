/*
 * Sealed badge counter errors, each a singleton with a fixed message, so a when over them needs no
 * else branch.
 */
package com.gardator.common_utils.communicators

sealed class BadgeCounterCommunicatorException(message: String): Exception(message) {

    data object noUserFilters: BadgeCounterCommunicatorException("User filters missing")

    data object nothingToUpdate: BadgeCounterCommunicatorException("Nothing to update")

}
