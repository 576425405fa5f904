/*
 * Sealed three-way outcome of a level change, so a `when` over it can be exhaustive.
 */
package com.gardator.modules.profile.profile.model

sealed class LevelChangeResult {
    object up: LevelChangeResult()
    object down: LevelChangeResult()
    object none: LevelChangeResult()
}
