/*
 * Pairs selected users with the team ids they would join in a match, relative to a chosen team.
 */
package com.gardator.modules.payment.products.match

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.people.User

interface IGroupPartnersInTeamsUseCase {
    fun groupPartners(
        match: Match,
        team: MatchTeam,
        usersSelection: List<User>
    ): List<Pair<User, Id>>
}
