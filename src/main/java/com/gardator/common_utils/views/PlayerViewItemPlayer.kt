/*
 * Immutable player display data. level defaults to null and isUser defaults to false.
 */
package com.gardator.common_utils.views

data class PlayerViewItemPlayer(
    val id: String,
    val name: String?,
    val image: String?,
    val level: String? = null,
    val isUser: Boolean = false
)
