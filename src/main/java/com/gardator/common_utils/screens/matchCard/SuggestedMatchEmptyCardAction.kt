/*
 * Pairs a label with the callback that is run when it is clicked.
 */
package com.gardator.common_utils.screens.matchCard

data class SuggestedMatchEmptyCardAction(
  val name: String,
  val onClick: () -> Unit,
)
