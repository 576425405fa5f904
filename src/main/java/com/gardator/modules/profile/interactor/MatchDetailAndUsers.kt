/*
 * Pairs a fetched match with the users who played in it.
 */
package com.gardator.modules.profile.interactor

import com.dalsatia.model.match.Match
import com.dalsatia.model.people.User

data class MatchDetailAndUsers(val match: Match, val users: List<User>)
