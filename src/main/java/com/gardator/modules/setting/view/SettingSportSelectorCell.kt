/*
 * Fills a recycler-view row for a sport selector setting, showing the item's name in the label and
 * its icon in the accessory image.
 */
package com.gardator.modules.setting.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.gardator.R
import com.gardator.modules.setting.model.SettingSportSelectorItem
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.setImageResourceOrClear

class SettingSportSelectorCell(view: View) : RecyclerViewCell<SettingSportSelectorItem>(view) {

    /**
     * If ButterKnife has not assigned these lateinit views by the time setItem runs, reading them
     * throws.
     */
    @BindView(R.id.name_text_view)
    lateinit var nameLabel: TextView

    @BindView(R.id.accessory)
    lateinit var accessoryImageView: ImageView

    override fun setItem(item: SettingSportSelectorItem) {
        nameLabel.text = item.name
        accessoryImageView.setImageResourceOrClear(item.icon)
    }
}
