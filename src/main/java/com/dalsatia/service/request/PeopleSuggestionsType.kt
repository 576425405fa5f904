/*
 * Suggestion kinds, each holding the raw string that the request map sends.
 */
package com.dalsatia.service.request

enum class PeopleSuggestionsType(val rawValue: String) {
    follow("FOLLOW"),
    play("PLAY"),
    professionals("FOLLOW_PRO");

    companion object
}
