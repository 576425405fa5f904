/*
 * Holds a selected level index and X and Y scales, each nullable.
 */
package com.synedor.components.levelgraph

public data class GraphViewState(
	val selectedLevelIndex: Int?,
	val scaleX: Float?,
	val scaleY: Float?
)
