package com.gardator.modules.match.view.friendsMatches

import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise
import com.gardator.modules.discovery.view.suggestion.card.MatchSuggestion

/**
 * Friends' matches for suggestion cards. Implementations work out the user themselves, so callers
 * pass only a location and paging.
 */
interface IGetFriendsMatches {
    /**
     * Get the number of friends matches.
     *
     * @param coordinate optional location passed along with the request.
     *
     * @return a promise with the number of friends matches.
     */
    fun countFriendsMatches(coordinate: Coordinate?): Promise<Int>

    /**
     * Get suggested friends matches.
     *
     * @param coordinate optional location passed along with the request and used to format distances.
     * @param withPrice whether prices are requested with the matches
     * @param page specifies which results page will be received
     * @param pageSize specifies how many results will the page have
     *
     * @return a promise with a list of match suggestions.
     */
    fun suggestFriendsMatches(coordinate: Coordinate?, withPrice: Boolean, page: Int, pageSize: Int): Promise<List<MatchSuggestion>>
}
