/*
 * Maps each league gender to the drawable resource used to display it.
 */
package com.gardator.modules.league.model

import androidx.annotation.DrawableRes
import com.synedor.R

@DrawableRes
fun LeagueGender.genderDrawableRes() =
    when(this) {
        LeagueGender.male -> R.drawable.w8
        LeagueGender.female -> R.drawable.v2
        LeagueGender.mixed -> R.drawable.A8
        // Mixed and open gender share the same drawable.
        LeagueGender.openGender -> R.drawable.A8
    }
