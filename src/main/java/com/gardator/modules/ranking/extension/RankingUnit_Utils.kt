/*
 * Gives each RankingUnit a localized abbreviation string, read from app resources.
 */
package com.gardator.modules.ranking.extension

import com.dalsatia.model.ranking.RankingUnit
import com.gardator.R
import com.synedor.utils.Context

val RankingUnit.abbreviationDescription: String
    get() = when (this) {
        RankingUnit.points -> Context.getString2(R.string.ranking_detail_unit_points_abbreviation)
        RankingUnit.level -> Context.getString2(R.string.ranking_detail_unit_levels_abbreviation)
    }
