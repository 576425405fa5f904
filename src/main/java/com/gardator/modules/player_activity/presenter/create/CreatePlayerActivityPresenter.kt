package com.gardator.modules.player_activity.presenter.create

import com.dalsatia.service.request.PlayerActivityEditRequest

/**
 * True only when every listed field is null; any set value makes it non-empty.
 */
internal fun PlayerActivityEditRequest.isEmpty() = listOf(
    sportId,
    maxPlayers,
    startDate,
    endDate,
    location,
    gender,
    price,
    name,
    description,
    location,
    publicPhoneNumberAccepted
).all { it == null }
