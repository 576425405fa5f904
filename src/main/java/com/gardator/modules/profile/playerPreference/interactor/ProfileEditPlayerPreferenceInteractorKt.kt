/*
 * Holds helpers for the interactor. Two of them decide whether a failure means the player has no
 * preferences for a sport, from either a 404 or a server status. The third looks up a sport's
 * display name, returning null when the id, the configuration or the sport is missing.
 */
@file:JvmName("ProfileEditPlayerPreferenceInteractorKt")

package com.gardator.modules.profile.playerPreference.interactor

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.config.SportId
import com.dalsatia.service.IConfigurationService

internal fun Exception.isNetworkNotFound() = this is AnemoneException.network && response.code == 404

internal fun Exception.hasSportNotFoundMessage() =
    this is AnemoneException.network && serverMessage?.status == "SPORT_NOT_FOUND_FOR_PLAYER"

internal fun IConfigurationService.resolveSportName(forSportId: SportId?) =
    forSportId?.let { configuration?.configurationForSport(it) }?.name
