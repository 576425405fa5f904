package com.gardator.modules.match.view.community.create

/**
 * Both values are plain strings; nothing here parses a mode or level.
 */
internal data class MatchCompetitionModeInfo(val competitionMode: String, val levelRange: String)
