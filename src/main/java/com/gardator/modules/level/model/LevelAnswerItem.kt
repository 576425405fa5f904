/*
 * Holds one answer's text, an optional description and an untyped payload.
 */
package com.gardator.modules.level.model

data class LevelAnswerItem(
    val data: Any,
    val answer: String,
    val description: String?
)
