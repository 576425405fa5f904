/*
 * Maps a standings status to the row background drawable and the position text style;
 * LeagueGroupStandingsTeamCell calls both on every bind.
 */
@file:JvmName("LeagueGroupStandingsTeamCellKt")

package com.gardator.modules.league.view

import android.graphics.drawable.Drawable
import com.gardator.modules.league.R
import com.gardator.modules.league.model.LeagueGroupStandingsTeamItemStatus
import com.synedor.utils.Context

/**
 * Any status other than winner, promoting or demoting falls back to one default drawable.
 */
internal fun LeagueGroupStandingsTeamItemStatus.background(): Drawable? {
    return when (this) {
        LeagueGroupStandingsTeamItemStatus.winner -> Context.getDrawableCompat(R.drawable.d)
        LeagueGroupStandingsTeamItemStatus.promoting -> Context.getDrawableCompat(R.drawable.c)
        LeagueGroupStandingsTeamItemStatus.demoting -> Context.getDrawableCompat(R.drawable.a)
        else -> Context.getDrawableCompat(R.drawable.b)
    }
}

/**
 * winner and promoting share one style, and every other status, demoting included, gets the
 * second.
 */
internal fun LeagueGroupStandingsTeamItemStatus.textStyle(): Int {
    return when (this) {
        LeagueGroupStandingsTeamItemStatus.winner -> com.synedor.R.style.l
        LeagueGroupStandingsTeamItemStatus.promoting -> com.synedor.R.style.l
        else -> com.synedor.R.style.k
    }
}
