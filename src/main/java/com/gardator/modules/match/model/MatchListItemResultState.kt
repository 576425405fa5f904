/*
 * Lists the result outcomes that a results list item can show.
 */
package com.gardator.modules.match.model

enum class MatchListItemResultState {
    confirmed,
    draw,
    needsConfirmation,
    withoutResult,
    wrong,
}
