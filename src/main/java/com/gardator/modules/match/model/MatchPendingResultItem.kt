/*
 * Row data pairing an untyped payload with day, month, name and description strings.
 */
package com.gardator.modules.match.model

data class MatchPendingResultItem(val data: Any, val day: String, val month: String, val name: String, val description: String)
