/*
 * Per-sport set of booleans telling the profile which data to load and which views to show;
 * configFor picks one set for each sport id.
 */
package com.gardator.modules.profile.interactor

data class ProfileSportConfig(
    val fetchMatchesCountFlag: Boolean,
    val reloadUserLevelFlag: Boolean,
    val loadAddressFlag: Boolean,
    val loadMatchesFlag: Boolean,
    val reloadMatchesStatsFlag: Boolean,
    val loadRankingsFlag: Boolean,
    val loadTenantsFlag: Boolean,
    val loadFrequentPlayersFlag: Boolean,
    val loadPlayerPreferencesFlag: Boolean,
    val loadLevelUpgradeStatusFlag: Boolean,
    val showLevelProgressGraphView: Boolean,
    val showJoinMatchBanner: Boolean,
    val showGroups: Boolean,
)
