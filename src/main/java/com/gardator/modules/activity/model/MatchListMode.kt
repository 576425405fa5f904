/*
 * Lists the three modes a match list can run in.
 */
package com.gardator.modules.activity.model

enum class MatchListMode {
    wizard,
    search,
    user
}
