/*
 * Assigns each selected user to a free slot, filling the given team first and then the other team.
 * It works on local copies built with withPlayers, so it adds nothing to the match's own teams. It
 * returns user/team-id pairs in selection order, and users who find no free space in either team
 * are omitted.
 */
package com.gardator.modules.payment.products.match

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.people.User

internal class GroupPartnersInTeamsUseCase : IGroupPartnersInTeamsUseCase {

    override fun groupPartners(
        match: Match,
        team: MatchTeam,
        usersSelection: List<User>
    ): List<Pair<User, Id>> {
        // Precondition: the match must contain the given team and at least one other team,
        // otherwise first throws; these lookups run before the empty-selection return. teamB is
        // the first team whose id differs.
        val teamA = match.teams.first { it.id == team.id }
        val teamB = match.teams.first { it.id != team.id }
        var resultTeamA = teamA
        var resultTeamB = teamB

        if (usersSelection.isEmpty()) return emptyList()
        val returnList = mutableListOf<Pair<User, Id>>()
        usersSelection.forEach { user ->
            val matchPlayer = MatchPlayer(user, null)
            // Example: if team A has one free slot and the selection is u1, u2, u3, then u1 goes
            // to A, and u2 and u3 go to B while B still reports space; otherwise they are dropped.
            if (resultTeamA.hasEmptySpace()) {
                resultTeamA = resultTeamA.withPlayers(resultTeamA.players + matchPlayer)
                returnList.add(user to resultTeamA.id)
                return@forEach
            }

            if (resultTeamB.hasEmptySpace()) {
                resultTeamB = resultTeamB.withPlayers(resultTeamB.players + matchPlayer)
                returnList.add(user to resultTeamB.id)
                return@forEach
            }
        }
        return returnList
    }
}
