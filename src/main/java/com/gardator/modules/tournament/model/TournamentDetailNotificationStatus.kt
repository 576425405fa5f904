/*
 * Lists the four states the screen's notification setting can take.
 */
package com.gardator.modules.tournament.model

enum class TournamentDetailNotificationStatus {
    disabled,
    updating,
    configured,
    notConfigured
}
