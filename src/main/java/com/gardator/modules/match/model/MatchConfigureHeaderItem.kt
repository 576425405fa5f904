/*
 * Holds a configure header's integer title and description, plus whether it shows back or cross.
 */
package com.gardator.modules.match.model

data class MatchConfigureHeaderItem(
    val title: Int,
    val description: Int,
    val type: MatchConfigureHeaderType,
)
