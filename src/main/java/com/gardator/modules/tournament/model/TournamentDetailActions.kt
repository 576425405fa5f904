/*
 * Marker sealed interface that every TournamentDetailAction case also implements.
 */
package com.gardator.modules.tournament.model

sealed interface TournamentDetailActions
