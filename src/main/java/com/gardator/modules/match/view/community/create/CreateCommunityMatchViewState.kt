/*
 * Holds one immutable snapshot of the community match creation form, with its flags and its
 * pending alert; a change produces a new copy instead of altering fields.
 */
package com.gardator.modules.match.view.community.create

import com.gardator.modules.match.model.CommunityMatchPlayersItem
import com.gardator.mozart.architecture.mvi.ViewState

/**
 * Only competitionModeInfo lacks a default. The selection fields stay null until they are set, and
 * currency starts as EUR. isFormReady is a stored flag, not computed from the other fields, so
 * whoever builds the state must keep it in step.
 */
data class CreateCommunityMatchViewState(
                                                  val dateTimeSelection: CommunityMatchPropertyFilledData? = null,
                                                  val locationSelected: CommunityMatchPropertyFilledData? = null,
                                                  val sportSelected: CommunityMatchPropertyFilledData? = null,
                                                  val playersSelected: CommunityMatchPlayersItem? = null,
                                                  val competitionModeInfo: MatchCompetitionModeInfo,
                                                  val isMatchPrivate: Boolean = false,
                                                  val isCourtBooked: Boolean = false,
                                                  val price: String? = null,
                                                  val currency: String = "EUR",
                                                  val isFormReady: Boolean = false,
                                                  val isEditionMode: Boolean = false,
                                                  val isLoading: Boolean = false,
                                                  val alertMessage: String? = null
) : ViewState
