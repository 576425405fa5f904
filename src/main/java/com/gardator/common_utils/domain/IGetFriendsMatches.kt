/*
 * Contract for loading friend-recommended match suggestions page by page, and a match count,
 * around an optional coordinate.
 */
package com.gardator.common_utils.domain

import com.gardator.common_utils.screens.matchCard.MatchSuggestion
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise

interface IGetFriendsMatches {

    fun getMatchCount(coordinate: Coordinate?): Promise<Int>

    fun getMatches(coordinate: Coordinate?, withPrice: Boolean, page: Int, pageSize: Int): Promise<List<MatchSuggestion>>
}
