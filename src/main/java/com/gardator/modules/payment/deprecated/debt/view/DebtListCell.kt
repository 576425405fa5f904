/*
 * Shows one DebtListItem as a list row: configure copies the item's day, weekday, title, subtitle
 * and amount into the bound text views. A tap on the more-info button goes to whatever
 * actionCallback the owner has assigned, so the cell itself does not decide what the tap does.
 */
package com.gardator.modules.payment.deprecated.debt.view

import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.modules.payment.deprecated.debt.model.DebtListItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setHtml

class DebtListCell(view: View) : RecyclerViewCell<DebtListItem>(view) {

    //region Layout references

    @BindView(R.id.debt_list_cell_day_month)
    lateinit var dayMonthTextView: TextView

    @BindView(R.id.debt_list_cell_day_week)
    lateinit var dayWeekTextView: TextView

    @BindView(R.id.debt_list_cell_title_textView)
    lateinit var titleTextView: TextView

    @BindView(R.id.debt_list_cell_subtitle_textView)
    lateinit var subTitleTextView: TextView

    @BindView(R.id.debt_list_cell_amount_textView)
    lateinit var amountTextView: TextView

    //endregion

    //region Vars

    var actionCallback : (() -> Unit)? = null

    //endregion

    //region RecyclerviewCell implementation
    override fun configure(item: DebtListItem) {
        dayMonthTextView.text = item.dayMonth
        dayWeekTextView.text = item.dayWeek
        titleTextView.text = item.title
        // Unlike the other fields, the subtitle is passed to setHtml instead of being assigned as
        // plain text.
        subTitleTextView.setHtml(item.subtitle)
        amountTextView.text = item.amount
    }

    //endregion

    //region Butterknife

    @OnClick(R.id.debt_list_cell_more_info_button)
    internal fun onClick() {
        // If no callback has been assigned, the tap is ignored, so the owner must set one for each
        // configured item.
        actionCallback?.invoke()
    }


    //endregion
}
