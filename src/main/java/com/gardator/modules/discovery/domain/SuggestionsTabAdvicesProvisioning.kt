/*
 * Supplies the fixed list of advice items for the suggestions tab. It holds four advice types,
 * each wrapped with its position in the list as the index, so the indices run from 0 to 3 in the
 * order listed.
 */
package com.gardator.modules.discovery.domain

import com.gardator.common_utils.model.advice.AdviceItem
import com.gardator.common_utils.model.advice.AdviceItemType
import com.gardator.common_utils.model.advice.IAdvicesProvisioning

class SuggestionsTabAdvicesProvisioning : IAdvicesProvisioning {

    override fun getAdvices(): List<AdviceItem> =
        listOf(
            AdviceItemType.privateBookingsVsPublicMatches,
            AdviceItemType.signUpForPublicMatch,
            AdviceItemType.friendlyVsCompetitiveMatch,
            AdviceItemType.publicMatchCancellationPolicy
        ).mapIndexed { index, it -> AdviceItem(index, it) }
}
