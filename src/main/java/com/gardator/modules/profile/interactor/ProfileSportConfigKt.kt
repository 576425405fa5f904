/*
 * Maps a sport id to its profile switches. Padel gets every switch on, pickleball and the
 * WORLD_PADEL_TOUR id get hand-picked sets, and any other sport gets every switch off.
 */
package com.gardator.modules.profile.interactor

import com.dalsatia.model.config.SportId

/**
 * Unknown sports fall through to allDisabled, so a new sport loads and shows no profile sections
 * until a branch is added here.
 */
internal fun SportId.configFor(): ProfileSportConfig =
    when (this) {
        SportId.PADEL -> allEnabled
        // Same as allEnabled, except that the level upgrade status is not loaded.
        SportId.PICKLEBALL -> ProfileSportConfig(
            fetchMatchesCountFlag = true,
            reloadUserLevelFlag = true,
            loadAddressFlag = true,
            loadMatchesFlag = true,
            reloadMatchesStatsFlag = true,
            loadRankingsFlag = true,
            loadTenantsFlag = true,
            loadFrequentPlayersFlag = true,
            loadPlayerPreferencesFlag = true,
            loadLevelUpgradeStatusFlag = false,
            showLevelProgressGraphView = true,
            showJoinMatchBanner = true,
            showGroups = true,
        )
        // Matched by equality against a SportId built from this string. Compared with allEnabled,
        // this set turns off rankings, player preferences, level upgrade status, the join banner
        // and groups.
        SportId("WORLD_PADEL_TOUR") -> ProfileSportConfig(
            fetchMatchesCountFlag = true,
            reloadUserLevelFlag = true,
            loadAddressFlag = true,
            loadMatchesFlag = true,
            reloadMatchesStatsFlag = true,
            loadRankingsFlag = false,
            loadTenantsFlag = true,
            loadFrequentPlayersFlag = true,
            loadPlayerPreferencesFlag = false,
            loadLevelUpgradeStatusFlag = false,
            showLevelProgressGraphView = true,
            showJoinMatchBanner = false,
            showGroups = false,
        )
        else -> allDisabled
    }

/**
 * Shared by every PADEL lookup; its properties are all val, so one instance serves all callers.
 */
private val allEnabled = ProfileSportConfig(
    fetchMatchesCountFlag = true,
    reloadUserLevelFlag = true,
    loadAddressFlag = true,
    loadMatchesFlag = true,
    reloadMatchesStatsFlag = true,
    loadRankingsFlag = true,
    loadTenantsFlag = true,
    loadFrequentPlayersFlag = true,
    loadPlayerPreferencesFlag = true,
    loadLevelUpgradeStatusFlag = true,
    showLevelProgressGraphView = true,
    showJoinMatchBanner = true,
    showGroups = true,
)

/**
 * Returned for any sport id that has no branch of its own.
 */
private val allDisabled = ProfileSportConfig(
    fetchMatchesCountFlag = false,
    reloadUserLevelFlag = false,
    loadAddressFlag = false,
    loadMatchesFlag = false,
    reloadMatchesStatsFlag = false,
    loadRankingsFlag = false,
    loadTenantsFlag = false,
    loadFrequentPlayersFlag = false,
    loadPlayerPreferencesFlag = false,
    loadLevelUpgradeStatusFlag = false,
    showLevelProgressGraphView = false,
    showJoinMatchBanner = false,
    showGroups = false,
)
