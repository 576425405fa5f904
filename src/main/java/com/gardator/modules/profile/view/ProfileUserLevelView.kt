/*
 * Fills one sport-level row of a profile from a ProfileUserLevelInfoItem: setItem writes the
 * item's name, value text, icon and progress into three child views. Those views are lateinit
 * fields filled by ButterKnife through @BindView, so binding must run before setItem, or reading a
 * field throws. The companion object ties the item type to this view class.
 */
package com.gardator.modules.profile.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import butterknife.BindView

import com.gardator.R
import com.gardator.modules.profile.model.ProfileUserLevelInfoItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.level.GardatorLevelView

class ProfileUserLevelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<ProfileUserLevelInfoItem> {


    companion object : ConfigurableViewProvider<ProfileUserLevelInfoItem, ProfileUserLevelView>(ProfileUserLevelView::class.java)

    @BindView(R.id.profile_user_sport_text_view)
    lateinit var sportLabel: TextView

    @BindView(R.id.profile_user_level_value_text_view)
    lateinit var levelValueLabel: TextView

    @BindView(R.id.profile_user_player_view)
    lateinit var levelView: GardatorLevelView

    override fun setItem(item: ProfileUserLevelInfoItem) {
        var value = item.value
        // The review count is added only when positive, so an item with value "Advanced" and 3
        // reviews shows "Advanced (…)" with the formatted count string, while 0 reviews leaves
        // "Advanced" alone.
        if (item.reviews > 0) {
            value += " (${com.synedor.utils.Context.getFormattedString(R.string.profile_user_level_review_count, item.reviews.toString())})"
        }

        sportLabel.text = item.name
        levelValueLabel.text = value
        levelView.icon = item.icon
        levelView.setProgress(item.progress, true)
    }
}
