/*
 * Holds three independent placement flags, each false by default.
 */
package com.gardator.modules.profile.profile.view

data class LevelPicturePosition(
    val top: Boolean = false,
    val middle: Boolean = false,
    val bottom: Boolean = false,
)
