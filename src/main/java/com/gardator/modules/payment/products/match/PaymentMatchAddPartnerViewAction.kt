/*
 * Lists the actions the presenter handles: loading the initial state, tapping to add a partner,
 * and submitting a partner contact selection.
 */
package com.gardator.modules.payment.products.match

import com.gardator.modules.payment.model.PaymentContactSelection
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class PaymentMatchAddPartnerViewAction : ViewAction {
    data object loadData : PaymentMatchAddPartnerViewAction()

    data object onTapAddPartner : PaymentMatchAddPartnerViewAction()

    data class addPartner(val contactSelection: List<PaymentContactSelection>) :
        PaymentMatchAddPartnerViewAction()
}
