/*
 * Groups list rows under an optional header, with nullable, untyped extra data attached.
 */
package com.gardator.modules.match.model

data class MatchPublicListSection(
    val data: Any?,
    val header: MatchPublicListHeaderType?,
    val items: List<MatchPublicListItemType>
)
