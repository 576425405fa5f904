/*
 * Watches actions passing through the add-card presenter and, on loadUserLocation, prefills the
 * card country from the current user's profile. Every action is first forwarded to the base
 * middleware; then, when a user id is known, the profile is fetched and countrySelected is
 * dispatched back into the presenter once the fetch is fulfilled, so the country goes through the
 * normal reduce path.
 */
package com.gardator.modules.payment.addCard

import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Id
import com.dalsatia.service.IProfileService
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class PaymentAddCardUserLocationMiddleware<VA : PaymentAddCardViewAction, AR : PaymentAddCardActionResult> constructor(
    private val currentUserId: Id?,
    private val profileService: IProfileService,
) : MVIMiddleware<PaymentAddCardViewState, VA, AR>() {

    override fun onAction(action: VA, presenter: MVIPresenter<PaymentAddCardViewState, VA, AR>) =
        super.onAction(action, presenter).also {
            when (action) {
                PaymentAddCardViewAction.loadUserLocation -> {
                    currentUserId?.let {
                        profileService.fetchProfileById(it)
                            .thenReturn(null)
                            .onFulfilled {
                                selectCountryFromAddress(presenter, it)
                            }
                    }
                }

                else -> {
                }
            }
        }

    /**
     * Dispatches only when the address has a country code; a missing country name becomes "",
     * which keeps isFormValid false until a named country is chosen.
     */
    private fun selectCountryFromAddress(presenter: MVIPresenter<PaymentAddCardViewState, VA, AR>, address: Address?) =
        address?.countryCode?.let {
            presenter.dispatch(
                PaymentAddCardViewAction.countrySelected(
                    CardCountry(
                        name = address.countryName ?: "",
                        code = it
                    )
                )
            )
        }
}
