/*
 * List state of a public match item. Four variants carry price and duration, and confirmed carries
 * only duration. Each variant is a data class, so it compares by value.
 */
package com.gardator.modules.match.model

sealed class MatchPublicListState {
    data class pending(val price: String, val duration: String) : MatchPublicListState()
    data class paid(val price: String, val duration: String) : MatchPublicListState()
    data class join(val price: String, val duration: String) : MatchPublicListState()
    data class notAvailable(val price: String, val duration: String) : MatchPublicListState()
    data class confirmed(val duration: String) : MatchPublicListState()
}
