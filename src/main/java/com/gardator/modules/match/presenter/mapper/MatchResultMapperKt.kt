/*
 * Builds a score item id from a team id and set index.
 */
package com.gardator.modules.match.presenter.mapper

fun buildScoreId(teamId: String, offset: Int): String {
  return "$teamId-{$offset}"
}
