/*
 * Renders one dated group of transactions as a column. The column has an uppercase date header
 * followed by one tappable row per TransactionItem, and tapping a row passes that item to
 * itemSelected. Each row shows the product type's icon with the title and description, and a price
 * column on the right. The price's sign, colour and badge come from isRefund first and then from
 * whether the product type is pendingPayment.
 */
package com.gardator.modules.payment.transactions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.gardator.modules.payment.R
import com.synedor.compose.components.GardatorBadgeStyle
import com.synedor.compose.components.GardatorBadge
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.extensions.formatDateOrRelativeDay
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.showListItem
import com.synedor.foundation.toTextStyle
import com.synedor.utils.getString

/**
 * The caller's modifier is applied only to the outer column; the inner rows use their own
 * modifiers.
 */
@Composable
internal fun TransactionGroupView(
    modifier: Modifier,
    item: TransactionGroup,
    itemSelected: (transactionItem: TransactionItem) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(space4),
        horizontalAlignment = Alignment.Start
    ) {
        // The header is the group date, formatted with the "dd MMMM" day-month pattern or as a
        // relative day, then uppercased.
        Text(
            item.date.formatDateOrRelativeDay("dd MMMM").uppercase(),
            modifier = Modifier.padding(horizontal = space16),
            style = fontsLocal.current.detail.detailSHighlight.toTextStyle(solidColorsLocal.current.content.content1)
        )

        item.transactions.forEach {
            // The interaction source is created inline rather than remembered, so each composition
            // makes a new one.
            Row(
                // no ripple indication on the row
                modifier = Modifier.clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null
                ) { itemSelected(it) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weights 1 and 0.4 split the row's width about 71% to 29% (1/1.4 ≈ 0.714)
                // between the item and the price.
                Row(
                    modifier = Modifier.weight(1f)
                ) {
                    Figma.ListItem.showListItem(
                        artwork = Figma.ListItem.Model.Artwork.createIconArtwork(
                            icon = it.productType.icon,
                            background = ColoredBackgroundShape.circle(solidColorsLocal.current.background.background2)
                        ),
                        content = Figma.ListItem.Model.Content.createLabelDetailContent(
                            labelText = it.title,
                            detailText = it.description
                        )
                    )
                }

                Row(
                    modifier = Modifier.weight(0.4f),
                    horizontalArrangement = Arrangement.End
                ) {
                    // Every non-refund gets "- ", pending payments included. A price string
                    // "12,00" therefore shows as "- 12,00", and as "+ 12,00" when refunded.
                    val positiveSignal: String = if (it.isRefund) "+ " else "- "
                    // Branch order matters here. A refund is green even if its type is
                    // pendingPayment, and only a non-refunded pendingPayment reaches the danger
                    // colour.
                    val textColor = when {
                        it.isRefund -> solidColorsLocal.current.semantic.success
                        it.productType != TransactionProductType.pendingPayment -> solidColorsLocal.current.content.content1
                        else -> solidColorsLocal.current.semantic.danger
                    }

                    Column(
                        modifier = Modifier.padding(end = space16),
                        horizontalAlignment = Alignment.End
                    ) {
                        Text(
                            positiveSignal + it.price,
                            style = fontsLocal.current.body.bodyM.toTextStyle(textColor)
                        )
                        // The badges follow the same precedence as the colour. Refunds get the
                        // success badge, non-refunded pending payments get the danger badge, and
                        // all other rows get no badge.
                        if (it.isRefund) {
                            GardatorBadge(
                                text = getString(R.string.T1),
                                style = GardatorBadgeStyle.success
                            )
                        } else if (it.productType == TransactionProductType.pendingPayment) {
                            GardatorBadge(
                                text = getString(R.string.N1),
                                style = GardatorBadgeStyle.danger
                            )
                        }
                    }
                }
            }
        }
    }
}
