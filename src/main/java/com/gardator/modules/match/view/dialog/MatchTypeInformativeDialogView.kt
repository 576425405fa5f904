/*
 * A LinearLayout that renders a MatchTypeInformativeDialogViewItem through the ConfigurableView
 * contract. setItem fills the icon, type name, level range and status text from the item's
 * getters. It then either shows the footer, with one overlapping avatar per requesting player, or
 * hides the footer when the list is null. Every child view is reached through getters over one
 * lazily bound binding. The companion object supplies the provider for this class.
 */
package com.gardator.modules.match.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gardator.modules.match.databinding.MatchTypeInformativeDialogViewBinding
import com.synedor.R
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.dpToPx
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageResourceOrClear

class MatchTypeInformativeDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ConfigurableView<MatchTypeInformativeDialogViewItem> {

    /**
     * bind(this) looks up children already inside this view instead of inflating new ones, and
     * lazy delays that lookup until setItem first touches a child.
     */
    private val binding: MatchTypeInformativeDialogViewBinding by lazy {
        MatchTypeInformativeDialogViewBinding.bind(this)
    }

    private val matchType: TextView
        get() = binding.modeTextView
    private val matchTypeDescription: TextView
        get() = binding.descriptionTextview
    private val spotRequestInfo: View
        get() = binding.footerLayout
    private val range: TextView
        get() = binding.initialParagraphTextView
    private val matchTypeImage: ImageView
        get() = binding.iconImage
    private val spotRequestTextView: TextView
        get() = binding.footerTextView
    private val playersLinearLayout: LinearLayout
        get() = binding.contentLayout

    /**
     * Adds nothing beyond the inherited initialization.
     */
    override fun initialize() {
        super.initialize()
    }

    override fun setItem(item: MatchTypeInformativeDialogViewItem) {
        matchTypeImage.setImageResourceOrClear(item.icon)
        matchType.text = item.typeName
        range.text = item.levelRangeText
        matchTypeDescription.text = item.statusText
        // Both branches set the footer visibility, so reusing the view for another item never
        // leaves stale footer state. An empty, non-null list still shows the footer and the Q5
        // text, with no avatars.
        item.requestPlayers?.let { spotRequestPlayersList ->
            spotRequestInfo.setHidden(false)
            // Without clearing first, repeated setItem calls would stack avatars from earlier
            // items.
            playersLinearLayout.removeAllViews()

            // index > 0 marks every avatar after the first. For example, with three players, index
            // 0 keeps its normal margin while indexes 1 and 2 get the negative start margin.
            spotRequestPlayersList.mapIndexed { index, player ->
                createPlayerView(
                    player.userId,
                    player.name,
                    player.image,
                    index > 0
                )
            }.forEach { playersLinearLayout.addView(it) }

            spotRequestTextView.setText(com.gardator.modules.match.R.string.Q5)
        } ?: spotRequestInfo.setHidden(true)
    }

    private fun createPlayerView(
        id: String,
        playerName: String,
        playerPicture: String?,
        previousViews: Boolean
    ): View {
        return GardatorUserView(context).apply {
            bind(id, playerName, playerPicture)
            setBorderColor(com.synedor.utils.Context.getColorCompat(R.color.K))
            setBorderWidth(1f.dpToPx())

            // A 24dp square with a -8dp start margin means each later avatar advances 16dp, so
            // three avatars span 24 + 16 + 16 = 56dp.
            val playerSize = 24.dpToPxInt()
            layoutParams = LinearLayout.LayoutParams(playerSize, playerSize).apply {
                // Overlap each avatar with the previous one
                if (previousViews) {
                    marginStart = (-8).dpToPxInt()
                }
            }
        }
    }

    /**
     * Registers this class with ConfigurableViewProvider so views can be created for this item
     * type.
     */
    companion object :
        ConfigurableViewProvider<MatchTypeInformativeDialogViewItem, MatchTypeInformativeDialogView>(
            MatchTypeInformativeDialogView::class.java
        )
}
