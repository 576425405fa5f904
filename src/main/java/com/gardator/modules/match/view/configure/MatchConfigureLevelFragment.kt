/*
 * Shows a screen for choosing a level range on a slider. The user's own level appears in a
 * floating bubble with a pointer, and other players' levels appear as avatar markers on the slider
 * and as rows below it. The presenter pushes state through showLevelItem. Slider changes go back
 * through setLevelRange, and the action button calls submit. The binding exists only between
 * onCreateView and onDestroyView. Bubble and marker placement run from the slider's
 * updatedMarkersAndLabels callback and read measured view widths.
 */
package com.gardator.modules.match.view.configure

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.gardator.modules.match.R
import com.gardator.modules.match.databinding.MatchConfigureLevelFragmentBinding
import com.gardator.modules.match.model.MatchConfigureLevelItem
import com.gardator.modules.match.model.MatchConfigureLevelPlayerItem
import com.gardator.modules.match.presenter.configure.MatchConfigureLevelPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.button.GardatorAnimatedButton
import com.synedor.components.slider.GardatorRangeSlider
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setHidden
import com.synedor.extensions.setMarginStart
import com.synedor.extensions.toPixels
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow
import java.text.DecimalFormat

/**
 * Implements IMatchConfigureLevelView for MatchConfigureLevelPresenter, with the layout passed to
 * the PresenterFragment constructor.
 */
class MatchConfigureLevelFragment :
    PresenterFragment<MatchConfigureLevelPresenter>(R.layout.match_configure_level_fragment),
    IMatchConfigureLevelView {

    /**
     * Each accessor below casts a binding field to a non-null type, so reading one while binding
     * is null (before onCreateView or after onDestroyView) throws instead of returning null.
     */
    private val actionButton: GardatorAnimatedButton
        get() = binding?.animatedButton as GardatorAnimatedButton

    private val titleView: TextView
        get() = binding?.textView as TextView

    /**
     * The slider is the root of an included binding, and addPlayerMarker adds child views directly
     * to it.
     */
    private val rangeSlider: GardatorRangeSlider
        get() = binding?.rangeSlider?.root as GardatorRangeSlider

    private val dividerView: View
        get() = binding?.view as View

    private val valueView: TextView
        get() = binding?.secondTextView as TextView

    private val playersContainer: LinearLayout
        get() = binding?.linearLayout as LinearLayout

    private val fragmentContainer: View
        get() = binding?.fragmentContainer as View

    private val iconView: ImageView
        get() = binding?.imageView as ImageView

    private val pointerView: ImageView
        get() = binding?.secondImageView as ImageView

    private val trackContainer: ViewGroup
        get() = binding?.relativeLayout as ViewGroup

    private val bubbleView: View
        get() = binding?.cardView as View

    private val userView: GardatorUserView
        get() = binding?.userView as GardatorUserView

    /**
     * Set in bindViews and cleared in onDestroyView, so the fragment does not keep a destroyed
     * view tree.
     */
    private var binding: MatchConfigureLevelFragmentBinding? = null

    /**
     * Only the avatar views added by addPlayerMarker, so a redraw can remove exactly these and
     * leave the slider's own children.
     */
    private val playerMarkers = mutableListOf<View>()

    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom

    /**
     * The last item shown, compared in showLevelItem to skip redrawing an equal item.
     */
    private var currentItem: MatchConfigureLevelItem? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = super.onCreateView(inflater, container, savedInstanceState)?.apply {
        // Binding is stored before onViewCreated runs, so the accessors work there.
        bindViews(MatchConfigureLevelFragmentBinding.bind(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bubbleView.applyShadow(ShadowStyle.MEDIUM)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting currentItem makes the first item after the view is recreated redraw, even if
        // it equals the last one.
        playerMarkers.clear()
        currentItem = null
        binding = null
    }

    override fun showLevelItem(item: MatchConfigureLevelItem) {
        // Uses the model's equals, so an equal item leaves views and callbacks untouched.
        if (currentItem == item) return

        currentItem = item

        // The icon and the container share the paywall flag, and the divider further down takes
        // the opposite state.
        iconView.isVisible = item.showPaywall
        fragmentContainer.isVisible = item.showPaywall

        actionButton.isAnimating = item.isLoading
        titleView.setText(item.description)
        userView.bind(
            id = item.userId,
            name = item.userName,
            image = item.userPicture
        )
        // %.2g keeps two significant digits in the default locale, so 3.456 shows as 3.5 and 12.3
        // as 12.
        valueView.text = String.format("%.2g", item.userLevel)
        // Input is accepted only when the item allows selection and nothing is loading.
        rangeSlider.isEnabled = item.levelSelectorEnabled && !item.isLoading
        dividerView.isVisible = !item.showPaywall
        rangeSlider.isEnabled = item.levelSelectorEnabled && !item.isLoading
        // Bounds, step and increment are converted to Float, while the selected values are passed
        // unchanged.
        rangeSlider.configure(
            maxValue = item.maxLevel.toFloat(),
            minValue = item.minLevel.toFloat(),
            maxValueAllowed = item.maxLevelAllowed.toFloat(),
            minValueAllowed = item.minLevelAllowed.toFloat(),
            maxValueSelected = item.maxLevelSelected,
            minValueSelected = item.minLevelSelected,
            rangeExtraValue = item.rangeExtraValue.toFloat(),
            step = item.minStep.toFloat(),
            visualIncrement = item.visualStep.toFloat(),
            isEnabled = item.levelSelectorEnabled,
            leftLabelText = R.string.match_level_range_min_content_description,
            rightLabelText = R.string.match_level_range_max_content_description
        )
        // Replaced on every new item, and both ends are sent to the presenter as Double.
        rangeSlider.changedCallback = { from, to ->
            requirePresenter().setLevelRange(from.toDouble(), to.toDouble())
        }
        // The lambda captures this item, so placement uses its levels. With no players list, the
        // row container is hidden.
        rangeSlider.updatedMarkersAndLabels = {
            positionLabels(item)
            item.players?.let(::addPlayerRows) ?: playersContainer.setHidden(true)
        }
    }

    // Places the user's level bubble and its pointer over the slider, keeping the bubble inside the container.
    private fun positionLabels(item: MatchConfigureLevelItem) {
        // The level's center is labelWidth × (userLevel + 1) minus half a labelWidth. For example,
        // labelWidth 100 and level 2.0 give 300 − 50 = 250, and a bubble 80 wide then starts at
        // 210 before the 4 toPixels shift.
        val rawBubbleSize = (rangeSlider.labelWidth * (item.userLevel + 1.0)).toInt()
        val centeredBubbleSize = rawBubbleSize - (rangeSlider.labelWidth / 2)
        val centeredBubbleSizeToPosition = centeredBubbleSize - (bubbleView.width / 2)
        val finalOffSet = centeredBubbleSizeToPosition - 4.toPixels(resources)

        // The pointer uses the same center minus its own half width, so it stays over the level
        // even when the bubble is moved.
        val pinPointSize = (rangeSlider.labelWidth * (item.userLevel + 1.0)).toInt()
        val centeredRawBubbleSize = pinPointSize - (rangeSlider.labelWidth / 2)
        val centeredBubbleSizeToPositionCenter = centeredRawBubbleSize - (pointerView.width / 2)
        val finalPointerOffSet = centeredBubbleSizeToPositionCenter - 4.toPixels(resources)

        val viewPortStartPositionMargin = finalOffSet
        val viewPortLimitRightPositionMargin = finalOffSet + bubbleView.width
        val viewPortLimitLeftPosition = 16.toPixels(resources)
        // Only the bubble is clamped, while the pointer keeps its computed offset in every branch.
        // If the bubble would start left of 16 toPixels, it is pinned 8 toPixels from the start.
        when {
            finalOffSet < viewPortLimitLeftPosition -> {
                pointerView.setMarginStart(finalPointerOffSet)
                bubbleView.setMarginStart(8.toPixels(resources))
            }

            // If the bubble's right edge passes the track width, it is pinned 8 toPixels from the
            // end. For example, width 300 and bubble 80 give 220 − 8 toPixels.
            viewPortLimitRightPositionMargin > trackContainer.width -> {
                pointerView.setMarginStart(finalPointerOffSet)
                bubbleView.setMarginStart(
                    (trackContainer.width - bubbleView.width) - 8.toPixels(resources)
                )
            }

            else -> {
                bubbleView.setMarginStart(viewPortStartPositionMargin)
                pointerView.setMarginStart(finalPointerOffSet)
            }
        }
    }

    private fun addPlayerRows(playerItems: List<MatchConfigureLevelPlayerItem>) {
        // Previous rows and markers are cleared here. Markers and rows are then added in list order.
        playersContainer.removeAllViews()
        // Removing the earlier markers first keeps repeated layout callbacks from stacking
        // duplicate avatars.
        playerMarkers.forEach(rangeSlider::removeView)
        playerMarkers.clear()
        playersContainer.isVisible = true

        playerItems.forEach { player ->
            addPlayerMarker(player)
            addPlayerRow(player)
        }
    }

    private fun createPlayerAvatar(player: MatchConfigureLevelPlayerItem): GardatorUserView {
        // requireContext throws when the fragment has no context.
        return GardatorUserView(context ?: requireContext()).apply {
            bind(
                id = player.userId,
                name = player.username,
                image = player.userPicture
            )
        }
    }

    private fun addPlayerRow(player: MatchConfigureLevelPlayerItem) {
        // Each row is 32dp high, as wide as its content, and followed by an 8dp gap.
        val rowContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                32.dpToPxInt()
            ).apply {
                marginEnd = 8.dpToPxInt()
            }
            // The background is left null when the fragment has no context.
            background = this@MatchConfigureLevelFragment.context?.let {
                ContextCompat.getDrawable(
                    it,
                    com.synedor.R.drawable.player_level_background
                )
            }
        }

        val avatarView = createPlayerAvatar(player).apply {
            layoutParams = LinearLayout.LayoutParams(
                24.dpToPxInt(),
                24.dpToPxInt()
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                marginStart = 8.dpToPxInt()
            }
        }

        val levelText = TextView(context).apply {
            // #.## prints up to two decimals and drops trailing zeros, so 3.456 gives 3.46 and 3.0
            // gives 3.
            text = DecimalFormat("#.##").format(player.userLevel)
            applyTextAppearance(com.synedor.R.style.player_level_text)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = 8.dpToPxInt()
                marginEnd = 8.dpToPxInt()
                gravity = Gravity.CENTER_VERTICAL
            }
        }

        rowContainer.addView(avatarView)
        rowContainer.addView(levelText)

        playersContainer.addView(rowContainer)
    }

    // Puts a small avatar on the slider at the player's level.
    private fun addPlayerMarker(player: MatchConfigureLevelPlayerItem) {
        // Uses labelWidth − 1 per level and a fixed 27, unlike positionLabels. For example,
        // labelWidth 100 and level 2.0 give 99 × 3 = 297, then 297 − 27 − 50 = 220.
        val pinPointSize = (rangeSlider.labelWidth - 1.0) * (player.userLevel + 1.0)
        val offset = pinPointSize - 27 - (rangeSlider.labelWidth / 2)

        val marker = createPlayerAvatar(player).apply {
            layoutParams = RelativeLayout.LayoutParams(18.dpToPxInt(), 18.dpToPxInt()).apply {
                marginStart = offset.toInt()
                // The 27 above and this 33 are raw pixels, while the 18 size goes through
                // dpToPxInt.
                bottomMargin = 33
                // Aligns the marker's bottom with the view whose id is slider inside rangeSlider.
                addRule(RelativeLayout.ALIGN_BOTTOM, com.synedor.R.id.slider)
            }
        }

        rangeSlider.addView(marker)
        // Tracked so the next addPlayerRows call can remove it.
        playerMarkers.add(marker)
        marker.requestLayout()
    }

    private fun bindViews(value: MatchConfigureLevelFragmentBinding) {
        binding = value

        // Submit goes to the presenter, and the back button routes through the activity's back
        // dispatcher, doing nothing when the fragment has no activity.
        actionButton.setOnClickListener { requirePresenter().submit() }
        binding?.imageButton?.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
    }
}
