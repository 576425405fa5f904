/*
 * Declares six independent Boolean queries an implementation must answer. The interface defines no
 * relation between them, so each one is checked on its own.
 */
package com.gardator.modules.player_activity.remoteConfig

/**
 * Remote switches of the player activities feature.
 */
interface IPlayerActivityRemoteConfigurationProvider {
    fun isPlayerActivityEnabled(): Boolean
    fun isPlayerActivityVisible(): Boolean
    fun isPlayerActivityFlagEnabled(): Boolean
    fun isPlayerActivityHidden(): Boolean
    fun isPlayerActivityLimited(): Boolean
    fun isPlayerActivityOptional(): Boolean
}
