/*
 * Lists the intents the community date screen can send. CommunityDateScreen dispatches all of them
 * except updateRange.
 */
package com.gardator.modules.match.view.community.date

import com.gardator.modules.match.model.CommunityMatchDuration
import com.gardator.mozart.architecture.mvi.ViewAction
import com.synedor.compose.components.chip.DateTimeRange
import java.util.Date

sealed class CommunityDateViewAction : ViewAction {

    data class dateSelected(val dateSelected: Date) : CommunityDateViewAction()

    data class updateRange(val range: DateTimeRange) : CommunityDateViewAction()

    /**
     * message carries a string resource id, as in the R.string value the time picker sends, not
     * display text.
     */
    data class showError(val message: Int) : CommunityDateViewAction()

    data class durationSelected(val duration: CommunityMatchDuration) : CommunityDateViewAction()

    object dismiss : CommunityDateViewAction()

    object done : CommunityDateViewAction()

}
