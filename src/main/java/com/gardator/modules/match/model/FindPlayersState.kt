/*
 * Two-state flag for whether finding players is available.
 */
package com.gardator.modules.match.model

sealed class FindPlayersState {
    object notAvailable : FindPlayersState()
    object available : FindPlayersState()
}
