/*
 * Defines the same two modes as ActivityListMode, but as a separate type, so their values cannot
 * be used interchangeably.
 */
package com.gardator.modules.activity.model

enum class TournamentListMode {
    search, user
}
