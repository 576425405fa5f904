/*
 * Renders one movement of a purchase: dates, title, subtitle and amount. All labels are recolored
 * when the movement is expired, and the amount gets its own color from its sign type.
 */
package com.gardator.modules.offer.view

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.gardator.modules.offer.model.OfferPurchaseMovementItem
import com.gardator.modules.offer.model.OfferPurchaseMovementItemType
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.utils.Context

class OfferPurchaseMovementCell(view: View) :
    RecyclerViewCell<OfferPurchaseMovementItem>(view) {

    @BindView(2131363525)
    lateinit var amountLabel: TextView

    @BindView(2131363529)
    lateinit var dayMonthLabel: TextView

    @BindView(2131363530)
    lateinit var dayWeeklabel: TextView

    @BindView(2131363527)
    lateinit var subtitleLabel: TextView

    @BindView(2131363528)
    lateinit var titleLabel: TextView

    override fun setItem(item: OfferPurchaseMovementItem) {
        // One color for every label: expired movements take one resource and all others take
        // another.
        val textColor = Context.getColorCompat(
            when
            {
                item.expired -> 2131099712
                else -> 2131100650
            }
        )
        dayMonthLabel.text = item.dayMonth
        dayWeeklabel.text = item.dayWeek
        titleLabel.text = item.title
        var subtitle = item.subtitle
        // Expired items show the expiration text alone instead of appending it
        item.expirationDate?.let {
            // For example, subtitle "A" with expiration "B" gives "A - B" when active and just "B"
            // when expired; with no expiration the subtitle stays "A".
            subtitle = when
            {
                item.expired -> it
                else -> "$subtitle - $it"
            }
        }
        subtitleLabel.text = subtitle
        amountLabel.text = item.amount
        dayMonthLabel.setTextColor(textColor)
        dayWeeklabel.setTextColor(textColor)
        titleLabel.setTextColor(textColor)
        subtitleLabel.setTextColor(textColor)
        amountLabel.setTextColor(textColor)
        // Runs after the shared color, so it overrides the amount label: positive amounts get
        // their own color unless expired, and negative amounts always take the same color as
        // expired rows.
        when (item.amountType) {
            OfferPurchaseMovementItemType.positive -> amountLabel.setTextColor(
                Context.getColorCompat(
                    when {
                        item.expired -> 2131099712
                        else -> 2131099868
                    }
                )
            )
            OfferPurchaseMovementItemType.negative -> amountLabel.setTextColor(
                Context.getColorCompat(2131099712)
            )
        }
    }
}
