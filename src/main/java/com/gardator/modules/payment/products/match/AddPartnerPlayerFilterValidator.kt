/*
 * Checks a contact picked as a match partner before it is accepted. It first rejects a user who is
 * already a player in any team of the match. Otherwise it groups the current selection plus the
 * pick into teams with the use case and sends the resulting user/team pairs to the match service.
 * The validation returned for the picked user is then turned into a typed exception, and a
 * partner-added event is posted for gender, level and success outcomes.
 */
package com.gardator.modules.payment.products.match

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.validation.AddPartnerErrorReason
import com.dalsatia.service.IMatchService
import com.gardator.common_utils.model.ContactSelection
import com.gardator.common_utils.validators.AddPartnerValidationException
import com.gardator.common_utils.validators.IFilterPlayersValidator
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.Promise
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.modules.payment.model.IPaymentDelegate
import com.gardator.mozart.managers.event.IAppEventManager

internal class AddPartnerPlayerFilterValidator (
    private val match: Match,
    private val team: MatchTeam,
    private val matchService: IMatchService,
    private val appEventManager: IAppEventManager,
    private val paymentDelegate: IPaymentDelegate,
    private val groupPartnersUseCase: IGroupPartnersInTeamsUseCase
) : IFilterPlayersValidator {

    override fun validate(
        selected: ContactSelection,
        currentSelection: List<ContactSelection>
    ): Promise<Unit?> {
        val matchPlayers = match.teams.flatMap { team -> team.players }
        // These are the ids of the players in every team; players without a userId are not in the
        // list.
        val matchPlayersIds = matchPlayers.mapNotNullCatching { it.userId }
        // A selection with a null user never matches here, so it skips this check and goes on to
        // the service call.
        if (matchPlayersIds.contains(selected.user?.id)) {
            return Promise(AddPartnerValidationException.AlreadyAdded())
        }

        // The pick is appended after the existing selection, so the grouping fills team slots in
        // that order; contacts without a user are left out, and each pair becomes user id to team
        // id.
        val selectionAndPartnersPair = (currentSelection + selected).mapNotNullCatching { it.user }
            .let { users -> groupPartnersUseCase.groupPartners(match, team, users) }
            .map { it.first.id to it.second }

        // The service receives every pair, but only the validation whose userId equals the picked
        // user's id is examined; if none matches, no event is posted and nothing is thrown.
        return matchService.addPartnerJoiningInformation(
            matchId = match.matchId,
            players = selectionAndPartnersPair
        )
            .onFulfilled { validations ->
                validations.find { it.userId == selected.user?.id }?.let { validation ->
                    when {
                        // The checks run in order (gender, then level, then unknown), so a
                        // validation with several reasons reports only the first one that matches.
                        validation.reasons.contains(AddPartnerErrorReason.genderError)-> {
                            appEventManager.post(PaymentEvent.partnerAdded(paymentDelegate, false, AddPartnerErrorReason.genderError))
                            throw AddPartnerValidationException.GenderNotValid()
                        }
                        validation.reasons.contains(AddPartnerErrorReason.levelError) -> {
                            appEventManager.post(PaymentEvent.partnerAdded(paymentDelegate, false, AddPartnerErrorReason.levelError))
                            throw AddPartnerValidationException.LevelNotValid()
                        }
                        // Unlike the gender and level cases, an unknown reason posts no
                        // partner-added event before throwing.
                        validation.reasons.contains(AddPartnerErrorReason.unknown) -> {
                            throw AddPartnerValidationException.Unknown()
                        }
                        else -> appEventManager.post(PaymentEvent.partnerAdded(paymentDelegate, true, null))
                    }
                }
            }
            .discard().map<Unit?> { it }
    }
}
