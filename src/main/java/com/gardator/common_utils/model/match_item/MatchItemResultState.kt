/*
 * Lists the five result states a match can hold, including unconfirmed and wrong.
 */
package com.gardator.common_utils.model.match_item

enum class MatchItemResultState {
    confirmed,
    draw,
    needsConfirmation,
    withoutResult,
    wrong;
}
