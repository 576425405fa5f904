/*
 * A card cell showing the name of one ranking with its position and points, or an empty state when
 * either value is missing. onViewBound binds the existing child views, routes taps to
 * openRankingCallback and adds a medium shadow, and setItem then fills the labels. Every label
 * getter reads through binding, so setItem and the isOwnProfile setter must only run after
 * onViewBound.
 */
package com.gardator.modules.social.profile.view.cell

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialProfileRankingsRankingViewBinding
import com.gardator.modules.social.profile.view.SocialProfileRankingsStateItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.extensions.setHidden
import com.synedor.utils.applyShadow
import com.synedor.utils.ShadowStyle
import com.synedor.utils.Context as GardatorContext

class SocialProfileRankingsRankingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
    ConfigurableView<SocialProfileRankingsStateItem> {

    companion object :
        ConfigurableViewProvider<SocialProfileRankingsStateItem, SocialProfileRankingsRankingView>(SocialProfileRankingsRankingView::class.java)

    var openRankingCallback: (() -> Unit)? = null

    /**
     * Chooses the empty-state message for one's own profile versus someone else's, and reads a
     * bound label to do so.
     */
    var isOwnProfile = false
        set(value) {
            field = value
            emptyActionLabel.text = GardatorContext.getString(
                if (field) R.string.profile_rankings_own_empty else R.string.profile_rankings_other_empty
            )
        }

    private var _binding: SocialProfileRankingsRankingViewBinding? = null
    private val binding: SocialProfileRankingsRankingViewBinding
        get() = _binding!!

    private val nameLabel: TextView get() = binding.profileRankingsRankingNameLabel
    private val emptyView: View get() = binding.profileRankingsRankingEmptyView
    private val emptyActionLabel: TextView get() = binding.profileRankingsRankingEmptyActionLabel
    private val positionLabel: TextView get() = binding.profileRankingsRankingPositionLabel
    private val pointsLabel: TextView get() = binding.profileRankingsRankingPointsLabel
    private val pointsUnitLabel: TextView get() = binding.profileRankingsRankingPointsUnitLabel
    private val cardView: View get() = binding.cardViewContainer

    override fun onViewBound() {
        super.onViewBound()

        SocialProfileRankingsRankingViewBinding.bind(this).let {
            _binding = it

            binding.profileRankingsRankingView.setOnClickListener {
                openRanking()
            }
        }

        // With clipping off, children can draw past their own bounds and padding instead of being
        // cut at the edges.
        clipChildren = false
        clipToPadding = false

        cardView.applyShadow(ShadowStyle.MEDIUM)
    }

    override fun setItem(item: SocialProfileRankingsStateItem) {
        nameLabel.text = item.name

        // A filled row needs both values. For example, position 3 with points "120" shows "#3" and
        // "120". In the else branch, only emptyView's visibility changes, and the position and
        // points labels keep the text they last had.
        if (item.position != null && item.points != null) {
            emptyView.setHidden(true)
            positionLabel.text = "#${item.position}"
            pointsLabel.text = item.points
            pointsUnitLabel.text = item.unitOfPoints
        } else {
            emptyView.setHidden(false)
        }
    }

    /**
     * Does nothing while no callback is set.
     */
    fun openRanking() {
        openRankingCallback?.invoke()
    }
}
