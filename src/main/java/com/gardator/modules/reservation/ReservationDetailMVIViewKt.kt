/*
 * Renders the reservation detail screen from LiveData state and turns every tap, link and dismiss
 * into a ReservationDetailMVIViewAction passed to dispatch, so the composable itself keeps no
 * state. Nothing but the start effect is composed until the LiveData holds a first value. After
 * that it lays out one scrolling column of sections: schedule, club access, payment, optional
 * extra info, receipt links and a cancel button. While isLoading is true, the three data sections
 * show shimmer cards sized to the rows they will hold; otherwise each section renders only when
 * its part of the state is non-null. Two private helpers build the list cards and put dividers
 * between rows.
 */
package com.gardator.modules.reservation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.compose.components.button.GardatorLoadingButton
import com.synedor.compose.components.card
import com.synedor.compose.components.html.HtmlText
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.LoadingButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.figma.Figma
import com.synedor.figma.Figma.ListItem.Model.Content
import com.synedor.figma.Figma.ListItem.Model.Ender
import com.synedor.figma.Figma.Title.Model
import com.synedor.figma.listItem.showListItem
import com.synedor.figma.listItem.createBadgeEnder
import com.synedor.figma.listItem.createLabelEnder
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.title.View
import com.synedor.figma.title.extraSmallSize
import com.synedor.figma.title.simpleState
import com.synedor.foundation.toTextStyle
import com.synedor.utils.OnStart

@Composable
public fun ReservationDetailMVIView(
    data: LiveData<ReservationDetailMVIViewState>,
    dispatch: (ReservationDetailMVIViewAction) -> Unit,
) {
    // observeAsState() starts from the LiveData's current value, so viewState is null until a
    // value has been set, and the let below then skips the whole screen.
    val viewState by data.observeAsState()

    // The bar title reads club?.courtName, so the title is null until club data is present, even
    // after loading ends.
    viewState?.let { state ->
        GardatorNavigationBar(
            titleText = state.club?.courtName,
            navigationBarType = NavigationBarType.back,
            navOnClose = { dispatch(ReservationDetailMVIViewAction.onDismiss) },
            navBarTopPadding = 0.dp,
            contentTopPadding = 0.dp,
        ) {
            // Because spacedBy(space16) sets the gaps between sections, a block that emits nothing
            // (null data, hidden button) adds no extra gap.
            Column(
                modifier = Modifier
                    .padding(vertical = space16)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(space16),
            ) {
                // Section titles are drawn whatever the loading state and even when the section's
                // data is null, so a title can stand above an empty space.
                SectionTitle(stringResource(id = R.string.reservation_detail_wheen))

                if (state.isLoading) {
                    // Two placeholder rows match the date and duration rows drawn once loading
                    // ends.
                    ShimmerPlaceholders(rows = 2)
                } else {
                    // If loading is over and schedule is null, no card is drawn under the title.
                    state.schedule?.let { scheduleInfo: DetailSchedule ->
                        ReservationDetailRows(
                            listOf(
                                stringResource(id = R.string.reservation_detail_date_title) to scheduleInfo.date,
                                stringResource(id = R.string.reservation_detail_durantion_title) to scheduleInfo.duration,
                            ),
                        )
                    }
                }

                SectionTitle(stringResource(id = R.string.reservation_detail_enter))

                if (state.isLoading) {
                    // Four placeholder rows match the most rows the club card can show; with
                    // accessCode and clubName both null it shows only two.
                    ShimmerPlaceholders(rows = 4)
                } else {
                    // listOfNotNull drops the code and club rows when their values are null, while
                    // a null courtName becomes an empty string so the court row always stays.
                    // Example: accessCode null and clubName set gives three rows (court, location,
                    // club), with dividers after the first two.
                    state.club?.let { clubInfo: DetailClub ->
                        ReservationDetailRows(
                            listOfNotNull(
                                stringResource(id = R.string.reservation_detail_court) to clubInfo.courtName.orEmpty(),
                                stringResource(id = R.string.reservation_detail_location) to clubInfo.clubLocation,
                                clubInfo.accessCode?.let {
                                    stringResource(id = R.string.reservation_detail_code) to it
                                },
                                clubInfo.clubName?.let {
                                    stringResource(id = R.string.reservation_detail_club) to it
                                },
                            ),
                        )
                    }
                }

                SectionTitle(stringResource(id = R.string.reservation_detail_payment_title))

                if (state.isLoading) {
                    // Two placeholder rows match the payment status and price rows below.
                    ShimmerPlaceholders(rows = 2)
                } else {
                    state.payment?.let { paymentData: DetailPayment ->
                        card(
                            modifier = Modifier
                                .padding(horizontal = space16),
                            border = null,
                        ) {
                            Column(
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // When matchStatus has no label resource, the badge text falls
                                // back to "-", while its style still comes from matchStatus.
                                Figma.ListItem.showListItem(
                                    content = Content.createLabelContent(
                                        stringResource(id = R.string.reservation_payment_title),
                                    ),
                                    ender = Ender.createBadgeEnder(
                                        paymentData.matchStatus.label?.let { stringResource(it) } ?: "-",
                                        paymentData.matchStatus.style,
                                    ),
                                )

                                Divider(color = solidColorsLocal.current.border.border1.color)

                                // The price row's label comes from the top-level state.priceLabel,
                                // while its value comes from paymentData.price.
                                Figma.ListItem.showListItem(
                                    content = Content.createLabelContent(state.priceLabel),
                                    ender = Ender.createLabelEnder(
                                        paymentData.price,
                                        solidColorsLocal.current.semantic.highlight,
                                        null,
                                    ),
                                )
                            }
                        }
                    }
                }

                // This block ignores isLoading: it shows whenever temporaryWithheldAmount is
                // non-null and renders that value as HTML.
                state.temporaryWithheldAmount?.let {
                    Column {
                        Figma.Title.View(
                            size = Model.Size.extraSmallSize(),
                            state = Model.State.simpleState(
                                text = stringResource(id = R.string.reservation_detail_more_info_title),
                            ),
                        )

                        // A tapped link is not opened here; its target is sent out as an openUrl
                        // action.
                        HtmlText(
                            html = it,
                            modifier = Modifier.padding(horizontal = space16),
                            font = fontsLocal.current.body.bodyM,
                            color = solidColorsLocal.current.content.content2,
                            onLinkClick = { deeplink ->
                                dispatch(ReservationDetailMVIViewAction.openUrl(deeplink))
                            },
                        )
                    }
                }

                // The receipt card and the refund alert share this inner column, so they sit
                // space12 apart instead of the outer space16.
                Column(
                    modifier = Modifier.padding(horizontal = space16),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(space12),
                ) {
                    if (state.showGetReceiptButton) {
                        card(
                            Modifier.fillMaxWidth().clickable {
                                // The click reads matchData from the state of the composition that
                                // drew the card, and a new state recomposes the card with the
                                // newer value.
                                dispatch(ReservationDetailMVIViewAction.requestFeeReceipt(state.matchData))
                            },
                            border = null,
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                GardatorColoredIcon(
                                    GardatorIcon.interfaceMail24,
                                    modifier = Modifier.padding(space16),
                                    color = solidColorsLocal.current.content.content1,
                                )
                                Text(
                                    modifier = Modifier.padding(end = space16),
                                    text = stringResource(
                                        id = if (state.isCommissionModel) {
                                            R.string.reservation_title_futsal_fee
                                        } else {
                                            R.string.reservation_title_court_fee
                                        },
                                    ),
                                    style = fontsLocal.current.body.bodyM.toTextStyle(
                                        color = solidColorsLocal.current.content.content1,
                                    ),
                                )
                            }
                        }
                    }

                    // The refund alert is informational only and dispatches nothing.
                    if (state.showAlert) {
                        GardatorAlert(
                            text = stringResource(id = R.string.reservation_detail_refund_title),
                            type = GardatorAlertType.info,
                        )
                    }
                }

                // The cancellation receipt card sits outside the inner column, so it gets the
                // outer section spacing and its own horizontal padding.
                if (state.showGetCancelationButton) {
                    card(
                        Modifier.padding(horizontal = space16).fillMaxWidth().clickable {
                            dispatch(ReservationDetailMVIViewAction.requestCancelationReceipt(state.matchData))
                        },
                        border = null,
                    ) {
                        Text(stringResource(id = R.string.reservation_details_reception))
                    }
                }

                // cancelButtonState alone decides visibility, label, spinner and enabled state; a
                // null label shows an empty button text.
                val cancelButtonState = state.cancelButtonState
                if (cancelButtonState.visible) {
                    // While loading or disabled, the button's own handling governs taps; the click
                    // sends both matchData and paymentData so the handler has the payment context
                    // for the cancelation.
                    GardatorLoadingButton(
                        text = cancelButtonState.label.orEmpty(),
                        style = LoadingButtonStyle.DangerPrimary,
                        isLoading = cancelButtonState.loading,
                        enabled = cancelButtonState.enabled,
                        onClick = {
                            dispatch(
                                ReservationDetailMVIViewAction.requestMatchCancelation(
                                    state.matchData,
                                    state.paymentData,
                                ),
                            )
                        },
                        modifier = Modifier
                            .padding(horizontal = space16)
                            .fillMaxWidth(),
                    )
                }
            }
        }
    }

    // OnStart sits outside the viewState check, so it is composed and dispatches onAppear even
    // while no state has arrived yet.
    OnStart {
        dispatch(ReservationDetailMVIViewAction.onAppear)
    }
}

/**
 * Uses the title's default size, unlike the extraSmallSize title used for the extra-info block.
 */
@Composable
private fun SectionTitle(text: String) {
    Figma.Title.View(
        state = Model.State.simpleState(
            text = text,
        ),
    )
}

/**
 * Uses the same padded, borderless card as ReservationDetailRows, so the placeholders take the
 * place the real rows will fill.
 */
@Composable
private fun ShimmerPlaceholders(rows: Int) {
    card(
        modifier = Modifier
            .padding(horizontal = space16),
        border = null,
    ) {
        Column {
            // Draws rows placeholders; dividers follow only the first rows - 1 of them
            repeat(rows) { index ->
                ShimmerView(
                    modifier = Modifier
                        .height(52.dp)
                        .fillMaxWidth(),
                )

                // With rows = 2 this draws two shimmers and puts a divider only after index 0.
                // With rows = 1, no divider is drawn at all.
                if (index < rows - 1) {
                    Divider(
                        color = solidColorsLocal.current.border.border1
                            .color,
                    )
                }
            }
        }
    }
}

/**
 * Each pair is label first, value second, drawn in list order. An empty list still draws an empty
 * card.
 */
@Composable
private fun ReservationDetailRows(items: List<Pair<String, String>>) {
    card(
        modifier = Modifier
            .padding(horizontal = space16),
        border = null,
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
        ) {
            items.forEachIndexed { index, item ->
                Figma.ListItem.showListItem(
                    content = Content.createLabelDetailContent(
                        item.first,
                        item.second,
                    ),
                )

                // Comparing with the last index puts a divider after every row but the last; with
                // three items, dividers follow index 0 and 1, and a single item gets none.
                if (index != items.size - 1) {
                    Divider(
                        color = solidColorsLocal.current.border.border1
                            .color,
                    )
                }
            }
        }
    }
}
