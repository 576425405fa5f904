/*
 * Holds four headline match counts already formatted as display strings.
 */
package com.gardator.modules.match.model

data class MatchResultSummaryItem(val playedMatches: String, val wonMatches: String, val lostMatches: String, val drawnMatches: String)
