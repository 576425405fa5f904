/*
 * Maps a match to the detail status displayed for it.
 */
package com.gardator.modules.match.common

import com.dalsatia.model.match.Match
import com.gardator.modules.match.model.MatchDetailStatus

interface IGetMatchStatus {
    fun getStatus(match: Match): MatchDetailStatus
}
