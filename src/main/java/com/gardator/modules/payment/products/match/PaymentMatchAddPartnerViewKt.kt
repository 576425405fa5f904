/*
 * Renders the add-partner section of a match payment screen from an observable view state, drawing
 * nothing, a loading shimmer or a card. The card stacks a tappable partner row, a divider, a "vs"
 * label and, when both teams exist, a stack showing the two teams. The only way out of this view
 * is the dispatcher: tapping the partner row sends onTapAddPartner to it. The row's text and image
 * size come from the item's title, optional subtitle and slots text.
 */
package com.gardator.modules.payment.products.match

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.gardator.common_utils.views.match_item.TeamsStack
import com.gardator.foundation.extension.toTuple2
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.foundation.applySolidColor
import com.synedor.utils.getString
import com.gardator.modules.payment.R

@Composable
private fun addPartnerCard(item: PaymentMatchAddPartnerItem, dispatcher: (PaymentMatchAddPartnerViewAction) -> Unit) {
    card {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The row gets a plain callback and this card turns it into the action, so the row
            // itself knows nothing about view actions.
            partnerItemClickable(item, onTapped = {
                dispatcher(PaymentMatchAddPartnerViewAction.onTapAddPartner)
            })

            Divider()

            // The "vs" label is shown even when the teams below it are not, since it sits outside
            // the team check.
            Text(
                text = getString(R.string.payment_match_add_partner_vs),
                modifier = Modifier.padding(space16),
                font = fontsLocal.current.body.bodyM,
                color = solidColorsLocal.current.content.content1
            )

            // Teams are only shown when both of them are present
            toTuple2(item.teamA, item.teamB)?.let { (teamA, teamB) ->
                Divider()
                Box(
                    modifier = Modifier
                        .padding(space16)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Both callbacks ignore their arguments, so the stack only displays the teams
                    // here and selecting or removing a slot has no effect.
                    TeamsStack(
                        teamA = teamA,
                        teamB = teamB,
                        onSlotSelected = { _, _ -> },
                        onRemovedSelected = { _, _ -> }
                    )
                }
            }
        }
    }
}

/**
 * Only forwards to partnerItemRow with the same arguments.
 */
@Composable
private fun partnerItemClickable(item: PaymentMatchAddPartnerItem, onTapped: () -> Unit) = partnerItemRow(item, onTapped)

@Composable
private fun partnerItemRow(viewState: PaymentMatchAddPartnerItem, onTapped: () -> Unit) {
    // A subtitle makes the row taller, so the image grows with it
    val imageSize = if(viewState.buildSubtitle() != null) 116.dp else 92.dp

    // The whole row, including the image, reacts to taps. Bottom alignment keeps the image
    // anchored to the row's bottom edge, while the text column centres itself vertically.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .applySolidColor(solidColorsLocal.current.background.background1)
            .clickable(onClick = onTapped),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {

        // With weight(1f) the text column takes whatever width the image leaves, so long titles
        // wrap instead of pushing the image out.
        Column(
            modifier = Modifier
                .padding(space16)
                .weight(1f)
                .align(Alignment.CenterVertically)
                .height(IntrinsicSize.Min),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = viewState.buildTitle(),
                font = fontsLocal.current.header.headerM
            )
            viewState.buildSubtitle()?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(top = space4),
                    font = fontsLocal.current.body.bodyM
                )
            }
            // The slots text is always shown and sits 16dp below the title or subtitle.
            Text(
                text = viewState.buildSlotsText(),
                modifier = Modifier.padding(top = space16),
                font = fontsLocal.current.detail.detailS,
                color = solidColorsLocal.current.semantic.accent
            )
        }

        // Only the height is set from imageSize, and the drawable is aligned to the bottom end of
        // its bounds.
        Image(
            painter = painterResource(id = R.drawable.module_payment_product_match_add_partner),
            contentDescription = "image",
            modifier = Modifier
                .height(imageSize),
            alignment = Alignment.BottomEnd
        )
    }
}

@Composable
fun addPartnerView(observableState: State<PaymentMatchAddPartnerViewState?>, dispatcher: (PaymentMatchAddPartnerViewAction) -> Unit) {
    // A null state, such as before any value arrives, is treated the same as notShown and draws
    // nothing.
    when (val viewState = observableState.value) {
        null,
        PaymentMatchAddPartnerViewState.notShown -> {}
        is PaymentMatchAddPartnerViewState.loading -> ShimmerView(modifier = Modifier.height(169.dp))
        is PaymentMatchAddPartnerViewState.shown -> viewState.shownItem?.let { addPartnerCard(it, dispatcher) }
    }
}
