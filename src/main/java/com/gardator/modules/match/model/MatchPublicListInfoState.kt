/*
 * Two info variants for a public list item: court text, or restrictions whose three fields are
 * each nullable.
 */
package com.gardator.modules.match.model

sealed class MatchPublicListInfoState {
    data class court(val title: String, val subtitle: String) : MatchPublicListInfoState()
    data class restrictions(
        val levelRestriction: String?,
        val matchTypeRestriction: String?,
        val gender: String?
    ) : MatchPublicListInfoState()
}
