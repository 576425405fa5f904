package com.gardator.common_utils.extension.anemone

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.service.IConfigurationService
import com.synedor.R

@get:DrawableRes
val Sport.iconResource: Int
    get() = sportId.iconResource

@get:DrawableRes
val SportId.iconResource: Int
    get() = when (this) {
        SportId.padel -> R.drawable.c4
        SportId.tennis -> R.drawable.L4
        SportId.pickleball -> R.drawable.r4
        SportId.basketball -> R.drawable.F4
        SportId.cricket -> R.drawable.J4
        SportId.football -> R.drawable.D4
        SportId.golf -> R.drawable.E4
        SportId.padbol -> R.drawable.G4
        SportId.volleyball -> R.drawable.X2
        SportId.rugby -> R.drawable.P4
        SportId.squash -> R.drawable.b4
        SportId.badminton -> R.drawable.I4
        SportId.handball -> R.drawable.Y2
        SportId.hockey -> R.drawable.W2
        SportId.others -> R.drawable.V2
        SportId.other -> R.drawable.p3
        else -> R.drawable.H4
    }


@get:DrawableRes
val Sport.iconResourceOrNull: Int?
    get() = sportId.iconResourceOrNull

val SportId.iconResourceOrNull: Int?
    @DrawableRes
    get() = when (this) {
        SportId.padel -> R.drawable.ta
        SportId.tennis -> R.drawable.Ha
        SportId.pickleball -> R.drawable.va
        else -> null
    }

val SportId.smallIconResource: Int
    @DrawableRes
    get() = when (this) {
        SportId.padel -> R.drawable.Xa
        SportId.tennis -> R.drawable.Ya
        else -> R.drawable.Xa
    }


val SportId.displayNameResource: Int
    /**
     * Unlisted sports show the padel name rather than nothing.
     */
    @StringRes get() = when (this) {
        SportId.padel -> com.gardator.common_utils.R.string.H2
        SportId.tennis -> com.gardator.common_utils.R.string.J2
        else -> com.gardator.common_utils.R.string.H2
    }

/**
 * Returns null when the configuration or its sports list is absent or no sport matches. If ids
 * repeat, the first match wins.
 */
fun IConfigurationService.sportDescription(sportId: SportId): String? {
    return configuration?.sports?.firstOrNull { sport ->
        sport.sportId == sportId
    }?.name
}
