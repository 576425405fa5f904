/*
 * Supplies the fixed list of home screen advice cards, one per advice type, each tagged with a
 * numeric id.
 */
package com.gardator.modules.home.domain

import com.gardator.common_utils.model.advice.AdviceItem
import com.gardator.common_utils.model.advice.AdviceItemType
import com.gardator.common_utils.model.advice.IAdvicesProvisioning

class HomeAdvicesProvisioning : IAdvicesProvisioning {

    override fun getAdvices(): List<AdviceItem> {
        val adviceItemTypes = listOf(
            AdviceItemType.createAMatch,
            AdviceItemType.joinMatch,
            AdviceItemType.privateToPublic,
            AdviceItemType.courtReservation,
            AdviceItemType.splitPayments,
            AdviceItemType.premiumExperiences,
            AdviceItemType.uploadResult,
            AdviceItemType.editMatchResults,
            AdviceItemType.levelAlgorithm,
            AdviceItemType.connectWithFriends,
        )

        // Ids are list positions, 0 for createAMatch through 9 for connectWithFriends, so
        // reordering or inserting types shifts the ids of the ones after.
        return adviceItemTypes.mapIndexed { index: Int, type: AdviceItemType ->
            AdviceItem(
                id = index,
                type = type
            )
        }
    }
}
