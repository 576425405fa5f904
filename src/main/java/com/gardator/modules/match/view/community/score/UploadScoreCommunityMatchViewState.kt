/*
 * Holds one immutable snapshot of the upload-score screen. It has optional filled data for sport,
 * location and date-time, the required players item and competition-mode info, and flags for
 * coherence errors, incomplete players, form readiness and loading.
 */
package com.gardator.modules.match.view.community.score

import com.gardator.modules.match.model.CommunityMatchPlayersItem
import com.gardator.modules.match.view.community.create.CommunityMatchPropertyFilledData
import com.gardator.modules.match.view.community.create.MatchCompetitionModeInfo
import com.gardator.mozart.architecture.mvi.ViewState

/**
 * Every field is a val, so each change means building a new state, usually with copy().
 */
data class UploadScoreCommunityMatchViewState(
    val sportSelected: CommunityMatchPropertyFilledData? = null,
    val locationSelected: CommunityMatchPropertyFilledData? = null,
    val dateTimeSelection: CommunityMatchPropertyFilledData? = null,
    val playersSelected: CommunityMatchPlayersItem,
    val coherenceError: String? = null,
    val competitionModeInfo: MatchCompetitionModeInfo,
    val showIncompletePayersView: Boolean = false,
    val isFormReady: Boolean = false,
    val isLoading: Boolean = false
) : ViewState
