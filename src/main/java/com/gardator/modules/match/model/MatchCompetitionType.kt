/*
 * Mirrors MatchCompetitionMode one constant to one constant, with a companion factory that
 * converts from it and a property that converts back, so a round trip returns the starting
 * constant.
 */
package com.gardator.modules.match.model

import com.dalsatia.model.match.MatchCompetitionMode

enum class MatchCompetitionType {
    friendly,
    competitive,
    automatic,
    ;

    companion object {
        fun fromCompetitionMode(mode: MatchCompetitionMode): MatchCompetitionType = when (mode) {
            MatchCompetitionMode.friendly -> friendly
            MatchCompetitionMode.competitive -> competitive
            MatchCompetitionMode.automatic -> automatic
        }
    }

    /**
     * This is computed on each access, not stored. Both mappings are exhaustive, so adding a
     * constant to either enum fails compilation until it is mapped here.
     */
    val toCompetitionMode: MatchCompetitionMode
        get() = when (this) {
            friendly -> MatchCompetitionMode.friendly
            competitive -> MatchCompetitionMode.competitive
            automatic -> MatchCompetitionMode.automatic
        }
}
