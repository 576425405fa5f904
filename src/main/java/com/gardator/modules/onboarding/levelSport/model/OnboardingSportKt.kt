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
            SportId.padel() -> GardatorIcon.sportsclubsPadel24
            SportId.tennis() -> GardatorIcon.sportsclubsTennis24
            SportId.pickleball() -> GardatorIcon.sportsclubsPickleball24
            else -> null
        },
        background = when (id) {
            SportId.padel() -> R.drawable.v6
            SportId.tennis() -> R.drawable.x6
            SportId.pickleball() -> R.drawable.w6
            else -> null
        },
        state = state
    )

}
