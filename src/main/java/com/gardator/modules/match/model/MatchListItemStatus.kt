/*
 * Status data: an optional integer icon, message text, and a positive flag.
 */
package com.gardator.modules.match.model

data class MatchListItemStatus(val icon: Int?, val message: String, val positive: Boolean)
