/*
 * Holds what FilterBar needs to draw: button visibility flags and the ordered chips.
 */
package com.gardator.modules.academy.view.components.lessonslist

data class FilterBarViewItem constructor(
  val showFilterButtonBadge: Boolean,
  val hideFilterButton: Boolean,
  val showClearButton: Boolean,
  val filters: List<FilterBarItem>
)
