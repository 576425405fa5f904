/*
 * Holds a level label, optional level text and an untyped payload.
 */
package com.gardator.modules.level.model

data class LevelItem(
    val data: Any,
    val level: String,
    val levelText: String?
)
