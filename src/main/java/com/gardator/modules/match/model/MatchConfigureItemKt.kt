/*
 * Extension members that translate a TypeOfMatch into the competition mode used by the model layer
 * and into display data: level bounds, a short name, an icon and a level-effect description.
 * Friendly and competitive types supply bounds and resources. Automatic gets null from every
 * member except the mode mapping.
 */
@file:JvmName("MatchConfigureItemKt")

package com.gardator.modules.match.model

import com.dalsatia.model.match.MatchCompetitionMode
import com.gardator.modules.match.R

/**
 * The when is exhaustive over the three subtypes, so adding a new TypeOfMatch subtype stops
 * compilation here until that subtype is mapped.
 */
fun TypeOfMatch.mapToMatchConfigurationType() : MatchCompetitionMode = when (this) {
        is TypeOfMatch.friendly -> MatchCompetitionMode.friendly
        is TypeOfMatch.competitive -> MatchCompetitionMode.competitive
        is TypeOfMatch.automatic -> MatchCompetitionMode.automatic
}

/**
 * Both friendly and competitive types carry their own bounds, read through the smart-cast
 * matchTypeItem.
 */
val TypeOfMatch.matchMinLevel: Double?
    get() = when (val matchTypeItem = this) {
        is TypeOfMatch.competitive -> matchTypeItem.minLevel
        is TypeOfMatch.friendly -> matchTypeItem.minLevel
        else -> null
    }

val TypeOfMatch.matchMaxLevel: Double?
    get() = when (val matchTypeItem = this) {
        is TypeOfMatch.competitive -> matchTypeItem.maxLevel
        is TypeOfMatch.friendly -> matchTypeItem.maxLevel
        else -> null
    }

val TypeOfMatch.name: Int? get() = when (this) {
    is TypeOfMatch.friendly -> R.string.match_type_friendly_short
    is TypeOfMatch.competitive -> R.string.match_type_competitive_short
    else -> null
}

val TypeOfMatch.image: Int? get() = when (this) {
    is TypeOfMatch.friendly -> R.drawable.ic_asset_friendly_match
    is TypeOfMatch.competitive -> R.drawable.ic_asset_competitive_match
    else -> null
}

val TypeOfMatch.levelDescription: Int? get() = when (this) {
    is TypeOfMatch.friendly -> R.string.match_detail_level_not_affected
    is TypeOfMatch.competitive -> R.string.match_detail_level_affected
    else -> null
}

/**
 * Unlike matchMinLevel, the proposal bounds come only from friendly matches, so a competitive
 * match yields null here even when it has bounds.
 */
val TypeOfMatch.proposalMinLevel: Double? get() = when (val matchTypeItem = this) {
    is TypeOfMatch.friendly -> matchTypeItem.minLevel
    else -> null
}

val TypeOfMatch.proposalMaxLevel: Double? get() = when (val matchTypeItem = this) {
    is TypeOfMatch.friendly -> matchTypeItem.maxLevel
    else -> null
}
