/*
 * Supplies fixed sample view states for Compose previews of the reservation detail screen. The
 * values sequence yields five states in order: full, full with commission, minimal, minimal with
 * commission, and full while loading. Each variant is made with copy, so it differs from its base
 * only in the named field.
 */
package com.gardator.modules.reservation

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class ReservationDetailViewDataProvider : PreviewParameterProvider<ReservationDetailMVIViewState> {

    private val schedule = DetailSchedule("Thursday 02 June, 4:30 p.m.", "60 min")
    private val club = DetailClub("Greenfield Racket Centre", "Riverside Sports Hall", "Court 1", "9004#")
    private val payment = DetailPayment(DetailMatchStatus.paid, "4,29 \u20ac")
    private val cancelButton = CancelButtonState(
        shouldPaintButtonRed = true,
        shouldShowButton = true,
        shouldDisableButton = false,
        buttonText = "Cancel"
    )

    /**
     * The payment error text holds inline markup and a link, so previews show how rich text
     * renders.
     */
    private val fullState = ReservationDetailMVIViewState(
        isLoading = false,
        headerShadowId = "",
        scrollToItemId = null,
        schedule = schedule,
        club = club,
        payment = payment,
        paymentError = "To guarantee that you keep your booking, we temporarily hold the total booking cost - <b>40e</b> - for up to two hours after the match finishes. <a href=\"gardator://article?id=advice_link_preauthorization\">Read more</a>.",
        cancelButton = cancelButton,
        openMatches = true,
        hasOpenMatches = true,
        isCommission = false,
        isLoadingPayment = true,
        priceDescription = "Price\r\nTax inc"
    )

    /**
     * Club, payment and payment error are left null to preview the screen when those sections have
     * no data.
     */
    private val minimalState = ReservationDetailMVIViewState(
        isLoading = false,
        headerShadowId = "",
        scrollToItemId = null,
        schedule = schedule,
        club = null,
        payment = null,
        paymentError = null,
        cancelButton = cancelButton,
        openMatches = true,
        hasOpenMatches = true,
        isCommission = false,
        isLoadingPayment = true,
        priceDescription = "Price\r\nTax inc"
    )

    private val loadingState = fullState.copy(isLoading = true)

    override val values: Sequence<ReservationDetailMVIViewState>
        get() = sequenceOf(
            fullState, fullState.copy(isCommission = true),
            minimalState, minimalState.copy(isCommission = true),
            loadingState
        )
}
