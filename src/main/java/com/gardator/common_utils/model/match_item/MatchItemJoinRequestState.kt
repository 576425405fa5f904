/*
 * Lists the three states a request to join a match can be in.
 */
package com.gardator.common_utils.model.match_item

enum class MatchItemJoinRequestState {
    pending, approved, rejected;
}
