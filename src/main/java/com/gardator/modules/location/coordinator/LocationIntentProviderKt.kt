/*
 * Gives any internal provider a shortcut for court selection with a null add-court action, which
 * LocationCoordinator turns into a hidden add-court row.
 */
@file:JvmName("LocationIntentProviderKt")

package com.gardator.modules.location.coordinator

import com.dalsatia.model.location.Court
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

fun LocationIntentProvider.Internal.openCourtSelectWithoutAdd(
    courts: List<Court>,
    courtSelected: CourtCallback
): INavigationIntent =
    openCourtSelect(
        courts = courts,
        courtSelected = courtSelected,
        addCourt = null
    )
