/*
 * Maps sports and sport ids to drawable and string resources and looks up a sport's configured
 * name. Each Sport property delegates to its id. The three sport constants and a set of ids built
 * from names pick specific resources; any other id gets a default resource or null, depending on
 * the property.
 */
package com.gardator.common_utils.extension.anemone

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.service.IConfigurationService
import com.synedor.R

@get:DrawableRes
val Sport.iconResource: Int
    get() = id.iconResource

@get:DrawableRes
val SportId.iconResource: Int
    get() = when (this) {
        SportId.PADEL -> R.drawable.c4
        SportId.TENNIS -> R.drawable.L4
        SportId.PICKLEBALL -> R.drawable.r4
        // These branches match by equality against a SportId built from the name, so an id with
        // any other name reaches else.
        SportId("BASKETBALL") -> R.drawable.F4
        SportId("CRICKET") -> R.drawable.J4
        SportId("FOOTBALL") -> R.drawable.D4
        SportId("GOLF") -> R.drawable.E4
        SportId("PADBOL") -> R.drawable.G4
        SportId("VOLLEYBALL") -> R.drawable.X2
        SportId("RUGBY") -> R.drawable.P4
        SportId("SQUASH") -> R.drawable.b4
        SportId("BADMINTON") -> R.drawable.I4
        SportId("HANDBALL") -> R.drawable.Y2
        SportId("HOCKEY") -> R.drawable.W2
        SportId("OTHERS") -> R.drawable.V2
        SportId("OTHER") -> R.drawable.p3
        else -> R.drawable.H4
    }


@get:DrawableRes
val Sport.iconResourceOrNull: Int?
    get() = id.iconResourceOrNull

/**
 * Returns null for every id other than the three constants, instead of a default drawable.
 */
val SportId.iconResourceOrNull: Int?
    @DrawableRes
    get() = when (this) {
        SportId.PADEL -> R.drawable.ta
        SportId.TENNIS -> R.drawable.Ha
        SportId.PICKLEBALL -> R.drawable.va
        else -> null
    }

val SportId.smallIconResource: Int
    /**
     * Any id other than tennis, known or not, gets the same drawable as padel.
     */
    @DrawableRes
    get() = when (this) {
        SportId.PADEL -> R.drawable.Xa
        SportId.TENNIS -> R.drawable.Ya
        else -> R.drawable.Xa
    }


val SportId.displayNameResource: Int
    /**
     * Any id other than tennis gets the padel string; this resource comes from common_utils,
     * unlike the drawables above.
     */
    @StringRes get() = when (this) {
        SportId.PADEL -> com.gardator.common_utils.R.string.H2
        SportId.TENNIS -> com.gardator.common_utils.R.string.J2
        else -> com.gardator.common_utils.R.string.H2
    }

fun IConfigurationService.sportDescription(sportId: SportId): String? {
    // Null when there is no configuration, no sports list or no sport with this id; if ids repeat,
    // the first match wins.
    return configuration?.sports?.firstOrNull { sport ->
        sport.id == sportId
    }?.name
}
