/*
 * Handles only the onTapAddPartner action and ignores every other action. It opens the contact
 * picker with navigationManager using a push animation. The chosen contacts are sent back to the
 * same presenter as an addPartner action, so the selection goes on through the MVI flow.
 */
package com.gardator.modules.payment.products.match

import com.gardator.common_utils.validators.IFilterPlayersValidator
import com.gardator.foundation.extension.toTuple2
import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.modules.payment.model.PaymentContactSelection
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.dalsatia.service.IUserService

internal class PaymentMatchAddPartnerNavigationMiddleware(
    private val intentProvider: PaymentIntentProvider.External,
    private val navigationManager: INavigationManager,
    private val filterPlayersValidator: IFilterPlayersValidator,
    private val userService: IUserService
) : MVIMiddleware<PaymentMatchAddPartnerViewState, PaymentMatchAddPartnerViewAction, PaymentMatchAddPartnerActionResult>() {

    override fun onAction(
        action: PaymentMatchAddPartnerViewAction,
        presenter: MVIPresenter<PaymentMatchAddPartnerViewState, PaymentMatchAddPartnerViewAction, PaymentMatchAddPartnerActionResult>
    ) {
        when (action) {
            PaymentMatchAddPartnerViewAction.onTapAddPartner -> {
                // The picker opens only when the ?.let receives a tuple of the current user and a
                // presenter cast to PaymentMatchAddPartnerPresenter; otherwise the tap does
                // nothing. The picker allows at most two contacts. It starts from the presenter's
                // existing partner selections or, when those are null, from the current user
                // alone. It shows no phone contacts and rejects anonymous picks. Each pick goes
                // through filterPlayersValidator, and the screen is shown only if selectContacts
                // returns a non-null intent.
                toTuple2(userService.user.value, presenter as? PaymentMatchAddPartnerPresenter)
                    ?.let { (currentUser, addPartnerPresenter) ->
                        intentProvider.selectContacts(
                            max = 2,
                            contacts = addPartnerPresenter.getPartnerSelections()
                                ?: listOf(PaymentContactSelection(null, currentUser, false)),
                            autoDismiss = false,
                            anonymousAllowed = false,
                            filterPlayersValidator = filterPlayersValidator,
                            showPhoneContacts = false,
                            onComplete = { contacts ->
                                addPartnerPresenter.dispatch(PaymentMatchAddPartnerViewAction.addPartner(contacts))
                            }
                        )?.let { intent -> navigationManager.show(intent, NavigationAnimation.push) }
                    }
            }
            else -> {}
        }
    }
}
