/*
 * Graph display state: the selected level index and x/y scale, each of which may be null.
 */
package com.gardator.modules.profile.profile.model

data class GraphViewState(
    val selectedLevelIndex: Int?,
    val scaleX: Float?,
    val scaleY: Float?,
)
