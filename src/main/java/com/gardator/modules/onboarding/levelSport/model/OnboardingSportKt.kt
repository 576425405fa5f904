/*
 * Turns a config Sport into an OnboardingSport, adding the caller's state and artwork chosen by
 * sport id.
 */
package com.gardator.modules.onboarding.levelSport.model

import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.synedor.R
import com.synedor.compose.icons.GardatorIcon

fun Sport.toOnboardingSport(state: OnboardingSportState): OnboardingSport {

    return OnboardingSport(
        id = id,
        name = name,
        icon = when (id) {
            // Only PADEL, TENNIS and PICKLEBALL get an icon; any other id gives null, so the UI
            // must handle a missing icon.
            SportId.PADEL -> GardatorIcon.sportsclubsPadel24
            SportId.TENNIS -> GardatorIcon.sportsclubsTennis24
            SportId.PICKLEBALL -> GardatorIcon.sportsclubsPickleball24
            else -> null
        },
        background = when (id) {
            // The background follows the same three ids as the icon, so a sport has both or
            // neither.
            SportId.PADEL -> R.drawable.v6
            SportId.TENNIS -> R.drawable.x6
            SportId.PICKLEBALL -> R.drawable.w6
            else -> null
        },
        state = state
    )

}
