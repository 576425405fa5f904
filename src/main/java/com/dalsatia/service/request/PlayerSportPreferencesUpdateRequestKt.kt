/*
 * Converts an update request into a create request that carries the same four preference values.
 */
@file:JvmName("PlayerSportPreferencesUpdateRequestKt")

package com.dalsatia.service.request

fun PlayerSportPreferencesUpdateRequest.toCreateRequest() =
        PlayerSportPreferencesCreateRequest(bestHands, matchTypes, courtsides, bestTimeToPlay)
