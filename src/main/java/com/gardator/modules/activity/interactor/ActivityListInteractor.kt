package com.gardator.modules.activity.interactor

import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.playerActivity.PlayerActivityGender

/**
 * Converts through the raw value, so both enums must keep matching raw strings.
 */
private val ActivityGender.asPlayerActivityGender: PlayerActivityGender
    get() = PlayerActivityGender.fromRawValue(this.rawValue)
