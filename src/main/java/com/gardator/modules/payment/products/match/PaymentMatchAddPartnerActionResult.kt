/*
 * Results for the add-partner MVI flow: matchUpdated carries user/team-id pairs together with
 * levels, and viewAppeared carries no data.
 */
package com.gardator.modules.payment.products.match

import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.model.people.User
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class PaymentMatchAddPartnerActionResult : ActionResult {

    data class matchUpdated(
        val contactSelection: List<Pair<User, Id>>,
        val levels: List<Level>
    ): PaymentMatchAddPartnerActionResult()

    data object viewAppeared: PaymentMatchAddPartnerActionResult()
}
