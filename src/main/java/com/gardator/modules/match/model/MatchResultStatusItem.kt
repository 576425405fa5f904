/*
 * Result status variants, each carrying the texts its state displays. Only pending and validating
 * include an action title, and only submitted requires a message.
 */
package com.gardator.modules.match.model

sealed class MatchResultStatusItem {

    data class pending(
        val title: String,
        val message: String?,
        val actionTitle: String
    ) : MatchResultStatusItem()

    data class validating(
        val title: String,
        val message: String?,
        val actionTitle: String
    ) : MatchResultStatusItem()

    data class viewOnly(
        val title: String
    ) : MatchResultStatusItem()

    data class submitted(
        val title: String,
        val message: String
    ) : MatchResultStatusItem()
}
