/*
 * Result of checking the current user's gender against an activity's gender policy.
 */
package com.gardator.modules.player_activity.interactor

sealed class PlayerActivityGenderJoinStatus {
    object Incompatible : PlayerActivityGenderJoinStatus()
    object Missing : PlayerActivityGenderJoinStatus()
    object Valid : PlayerActivityGenderJoinStatus()
}
