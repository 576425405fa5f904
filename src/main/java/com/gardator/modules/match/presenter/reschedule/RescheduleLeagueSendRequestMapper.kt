/*
 * Builds the send-request screen state from the chosen proposals, the match information and the
 * send mode. The league's icon and tenant name fill the header, and the match's 1-based position
 * in the league fills the subtitle. The mode and edit flag decide the button's label and whether
 * it is enabled.
 */
package com.gardator.modules.match.presenter.reschedule

import com.gardator.common_utils.extension.anemone.bigIconRes
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.model.ResultTuple3
import com.gardator.modules.match.R
import com.gardator.modules.match.model.reschedule.RescheduleLeagueSendRequestState
import com.synedor.utils.Context

class RescheduleLeagueSendRequestMapper {
    // 1-based round, match day and group of the league that contain the match
    private fun findPosition(info: RescheduleMatchInformation): ResultTuple3<Int, Int, Int> {
        // Each counter stays at 1 if the match is in no group, so an unfound match reads as round
        // 1, match day 1, group 1.
        var round = 1
        var matchDay = 1
        var group = 1

        // Scans every round, match day and group without stopping, so if the match id appears more
        // than once the last hit wins. Example: a match found at round index 1, day index 0 and
        // group index 2 gives 2, 1, 3.
        info.league.rounds.forEachIndexed { index, leagueRound ->
            leagueRound.matchDays.forEachIndexed { idxDay, leagueMatchDay ->
                leagueRound.groups.forEach { matchGroup ->
                    val matchId = leagueMatchDay.matchesId[matchGroup.id]
                    if (matchId?.contains(info.match.matchId) == true) {
                        group = leagueRound.groups.indexOfOrNull(matchGroup).orDefault(0) + 1
                        round = index + 1
                        matchDay = idxDay + 1
                    }
                }
            }
        }

        return ResultTuple3(
            value1 = round,
            value2 = matchDay,
            value3 = group
        )
    }

    private fun getButtonTextRes(
        sendProposalMode: SendProposalMode,
        isEditionStarted: Boolean,
    ): Int {
        // Create mode always shows N1. Other modes show N1 once editing has started and U1 before
        // that.
        return if (sendProposalMode == SendProposalMode.create) {
            R.string.N1
        } else {
            if (isEditionStarted) {
                R.string.N1
            } else {
                R.string.U1
            }
        }
    }

    private fun canSendProposal(
        proposals: List<RescheduleProposal>,
        sendProposalMode: SendProposalMode,
        isEditionStarted: Boolean
    ): Boolean {
        // At least one proposal is always required, and outside create mode editing must also have
        // started.
        return if (sendProposalMode == SendProposalMode.create) {
            proposals.isNotEmpty()
        } else {
            proposals.isNotEmpty() && isEditionStarted
        }
    }

    fun mapToSendRequestState(
        proposals: List<RescheduleProposal>,
        info: RescheduleMatchInformation,
        sendProposalMode: SendProposalMode,
        isEditionStarted: Boolean
    ): RescheduleLeagueSendRequestState {
        val position = findPosition(info)
        val timeZone = info.league.tenant.address.timeZone

        // The add-proposal button shows only while the list is empty, and loading is always set to
        // false here.
        return RescheduleLeagueSendRequestState(
            badge = info.league.bigIconRes.orDefault(com.synedor.R.drawable.z1),
            title = info.league.tenant.name,
            subtitle = Context.getFormattedString(
                R.string.Q1,
                position.value1.toString(),
                position.value2.toString(),
                position.value3.toString()
            ),
            proposals = proposals.mapToViewItems(timeZone),
            showAddProposalButton = proposals.isEmpty(),
            buttonIsEnabled = canSendProposal(proposals, sendProposalMode, isEditionStarted),
            isLoading = false,
            buttonCta = getButtonTextRes(sendProposalMode, isEditionStarted)
        )
    }
}
