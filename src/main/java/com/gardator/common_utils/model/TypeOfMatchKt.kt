/*
 * Extension functions that turn a TypeOfMatch into string resource ids, level bounds and a
 * MatchCompetitionMode. Each uses an exhaustive when, and automatic yields null everywhere except
 * competitionMode.
 */
@file:JvmName("TypeOfMatchKt")

package com.gardator.common_utils.model

import com.dalsatia.model.match.MatchCompetitionMode
import com.gardator.common_utils.R

fun TypeOfMatch.levelDescriptionResId(): Int? {
    return when (this) {
        is TypeOfMatch.friendly -> R.string.v1
        is TypeOfMatch.competitive -> R.string.u1
        TypeOfMatch.automatic -> null
    }
}

fun TypeOfMatch.nameResId(): Int? {
    return when (this) {
        is TypeOfMatch.friendly -> R.string.K1
        is TypeOfMatch.competitive -> R.string.J1
        TypeOfMatch.automatic -> null
    }
}

fun TypeOfMatch.matchMinLevel(): Double? {
    return when (this) {
        is TypeOfMatch.friendly -> minLevel
        is TypeOfMatch.competitive -> minLevel
        TypeOfMatch.automatic -> null
    }
}

fun TypeOfMatch.matchMaxLevel(): Double? {
    return when (this) {
        is TypeOfMatch.friendly -> maxLevel
        is TypeOfMatch.competitive -> maxLevel
        TypeOfMatch.automatic -> null
    }
}

/**
 * Unlike matchMinLevel, only friendly passes its bound through; competitive(2.0, 4.0) still
 * returns null here.
 */
fun TypeOfMatch.proposalMinLevel(): Double? {
    return when (this) {
        is TypeOfMatch.friendly -> minLevel
        is TypeOfMatch.competitive -> null
        TypeOfMatch.automatic -> null
    }
}

/**
 * Mirrors proposalMinLevel for the upper bound, so competitive levels are dropped.
 */
fun TypeOfMatch.proposalMaxLevel(): Double? {
    return when (this) {
        is TypeOfMatch.friendly -> maxLevel
        is TypeOfMatch.competitive -> null
        TypeOfMatch.automatic -> null
    }
}

/**
 * The only function here with a non-null result for every case, mapping each kind onto the mode of
 * the same name.
 */
fun TypeOfMatch.competitionMode(): MatchCompetitionMode {
    return when (this) {
        TypeOfMatch.automatic -> MatchCompetitionMode.automatic
        is TypeOfMatch.competitive -> MatchCompetitionMode.competitive
        is TypeOfMatch.friendly -> MatchCompetitionMode.friendly
    }
}
