/*
 * Describes a question: id, text, optional warning, input type, visibility and payload.
 */
package com.gardator.modules.level.model

data class LevelQuestionItem(
    val id: String,
    val data: Any,
    val question: String,
    val warning: String?,
    val type: LevelQuestionItemType,
    val visible: Boolean
)
