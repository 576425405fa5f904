/*
 * Section header cell that shows each bound section's title in one text view, written on every
 * setItem call.
 */
package com.gardator.modules.match.view

import android.view.View
import android.widget.TextView

import com.gardator.R
import com.synedor.components.recyclerview.adapters.SectionData
import com.synedor.components.recyclerview.headers.CustomSectionTableViewHeader

@Suppress("UNCHECKED_CAST")
class MatchHistoryListTodayCell<I>
  (view: View): CustomSectionTableViewHeader<I>(view) {

  /**
   * Looked up on first access and then cached, so findViewById runs once per cell rather than on
   * every bind.
   */
  val titleTextView : TextView by lazy { view.findViewById<TextView>(R.id.match_history_list_today_cell_date_textview) }

  override fun setItem(item: SectionData<out I>) {
    this.titleTextView.text = item.title
  }

}
