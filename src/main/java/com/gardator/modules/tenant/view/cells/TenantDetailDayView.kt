/*
 * Displays one day cell and reports taps on it. setItem stores the item and updates the labels,
 * the separator, the selection marker, the text styles and the alpha in one pass. A tap on the
 * layout passes the stored item to selectCallback, so a tap before setItem, or with no callback
 * set, does nothing.
 */
package com.gardator.modules.tenant.view.cells

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.extensions.setStyle
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.setHidden

class TenantDetailDayView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<TenantDetailDayItem> {

    companion object: ConfigurableViewProvider<TenantDetailDayItem, TenantDetailDayView>(TenantDetailDayView::class.java)

    /**
     * These lateinit views must be bound before setItem runs, or reading them throws.
     */
    @BindView(R.id.tenant_detail_day_day_of_week_text_view)
    lateinit var dayOfWeekLabel: TextView

    @BindView(R.id.tenant_detail_day_day_of_month_text_view)
    lateinit var dayOfMonthLabel: TextView

    @BindView(R.id.tenant_detail_day_month_text_view)
    lateinit var monthLabel: TextView

    @BindView(R.id.tenant_detail_day_separator_view)
    lateinit var separatorView: View

    @BindView(R.id.tenant_detail_day_selected_view)
    lateinit var selectedView: View

    /**
     * Kept so onClick can hand back the item last shown; it stays null until setItem is called.
     */
    var item: TenantDetailDayItem? = null
    var selectCallback: ((TenantDetailDayItem) -> Unit)? = null

    override fun setItem(item: TenantDetailDayItem) {

        this.item = item

        dayOfWeekLabel.text = item.dayOfWeek
        dayOfMonthLabel.text = item.dayOfMonth
        monthLabel.text = item.month

        // setHidden receives true whenever the item carries non-null data.
        separatorView.setHidden(item.data != null)
        // INVISIBLE rather than GONE keeps the marker's space, so the cell keeps its size in both
        // states.
        selectedView.visibility = if (!item.isSelected) View.INVISIBLE else View.VISIBLE

        dayOfWeekLabel.setStyle(if (item.isSelected)
            R.style.text_medium
        else
            R.style.text_regular)

        dayOfMonthLabel.setStyle(if (item.isSelected)
            R.style.navigation_title_white
        else
            R.style.navigation_title)

        // All three labels get level 1 when selected and level 4 otherwise; monthLabel changes
        // only alpha, not style.
        dayOfWeekLabel.setAlphaLevel(if (item.isSelected) 1 else 4)
        dayOfMonthLabel.setAlphaLevel(if (item.isSelected) 1 else 4)
        monthLabel.setAlphaLevel(if (item.isSelected) 1 else 4)

    }

    @OnClick(R.id.tenant_detail_day_layout)
    fun onClick() {
        item?.let { selectCallback?.invoke(it) }
    }

}
