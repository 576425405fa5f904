/*
 * Section header cell that binds only a section's title into its date text view.
 */
package com.gardator.modules.match.view.history

import android.view.View
import android.widget.TextView
import com.gardator.modules.match.R
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.headers.CustomSectionTableViewHeader

class MatchHistoryListTodayCell<I>(view: View) : CustomSectionTableViewHeader<I>(view) {
    /**
     * Lazy, so findViewById runs once, on first access, rather than on every setItem.
     */
    val titleTextView by lazy {
        view.findViewById<TextView>(R.id.match_history_list_today_cell_date_textview)
    }

    override fun setItem(item: SectionData<out I>) {
        titleTextView.text = item.title
    }
}
