/*
 * Pairs a filter choice, kept untyped as data, with its label and count.
 */
package com.gardator.modules.match.model

data class MatchResultSummaryFilterItem(val data: Any, val name: String, val amount: Int) {
}
