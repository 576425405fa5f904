package com.gardator.general.remoteconfig.values

import com.gardator.general.remoteconfig.RemoteConfigProperty

/**
 * A collection of properties to be used with Remote Config
 */
@Suppress("MemberVisibilityCanBePrivate")
object RemoteEventPropertyPlayerActivityProperties {
    // region Public Properties

    /**
     * Should we enable player activities functionality.
     */
    val playerActivitiesEnabled: RemoteConfigProperty =
        RemoteConfigProperty(
            key = "player_activities_enabled",
            value = false,
            isTracked = true
        )
            .register()

    /**
     * Should we enable public player activities.
     */
    val publicPlayerActivitiesEnabled: RemoteConfigProperty =
        RemoteConfigProperty(
            key = "public_player_activities_enabled",
            value = false,
            isTracked = true
        )
            .register()

    /**
     * Should we enable player activities creation.
     */
    val createPlayerActivityEnabled: RemoteConfigProperty =
        RemoteConfigProperty(
            key = "create_player_activity_enabled",
            value = false,
            isTracked = true
        )
            .register()

    /**
     * List of player activities' v1 features
     */
    val playerActivitiesV1Features: RemoteConfigProperty =
        RemoteConfigProperty(
            key = "player_activities_v1_features",
            value = "",
            isTracked = false
        )
            .register()

    //endregion
}
