/*
 * Pairs a competition mode with its level range, both as strings.
 */
package com.gardator.modules.match.view.community.create

data class MatchCompetitionModeInfo(val competitionMode: String, val levelRange: String)
